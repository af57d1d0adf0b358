package de.obvolor.data.source.favorites

import de.obvolor.data.source.db.DataDao
import de.obvolor.data.source.db.dto.Favorite

/** The favorites in the database's Favorite table; their elements outlive the refetch of the content. */
class FavoritesDataSourceImpl(private val dataDao: DataDao) : FavoritesDataSource {
    override fun get() = dataDao.getFavoriteIds()
    override fun isFavorite(uid: String) = dataDao.isFavorite(uid)
    /**
     * id 0 makes the database assign the next id, and that id keeps the order of marking.
     */
    override suspend fun add(uid: String) = dataDao.insertFavorite(Favorite(uid))
    override suspend fun remove(uid: String) = dataDao.deleteFavorite(uid)
}
