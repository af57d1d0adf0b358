/*
 * All Retrofit services share the one OkHttp client and its disk cache. The content service, and
 * the data sources and repositories built from it, are factories that read the backend URL from
 * the preferences data source each time they are created, while the feed and measurement services
 * are singles whose base URL is fixed on first use. Creating the preferences data source also runs
 * BackendSetting.apply, and the same instance serves as the advertisement data source.
 */
package de.obvolor.radioapplication.koin

import android.content.Context
import android.net.ConnectivityManager
import androidx.room.Room
import com.google.gson.GsonBuilder
import de.obvolor.data.repository.CueCatalogueRepositoryImpl
import de.obvolor.data.repository.TrackingRepositoryImpl
import de.obvolor.data.restful.BasicMeasurementService
import de.obvolor.data.source.advertisement.AdvertisementDataSource
import de.obvolor.data.restful.CueDataService
import de.obvolor.data.restful.RssFeedService
import de.obvolor.data.source.basicMeasurement.BasicMeasurementDataSource
import de.obvolor.data.source.basicMeasurement.BasicMeasurementDataSourceImpl
import de.obvolor.data.source.cue.CueDataSource
import de.obvolor.data.source.cue.CueDataSourceImpl
import de.obvolor.data.source.db.AppDataBase
import de.obvolor.data.source.db.RoomDatasource
import de.obvolor.data.source.db.RoomDatasourceImpl
import de.obvolor.data.source.rss.RssFeedDataSource
import de.obvolor.data.source.rss.RssFeedDataSourceImpl
import de.obvolor.data.source.rss.dto.RssStreamParser
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSourceImpl
import de.obvolor.data.utils.BackendSetting
import de.obvolor.domain.repositories.CatalogueRepository
import de.obvolor.domain.repositories.TrackingRepository
import de.obvolor.domain.usecases.FetchDataUseCase
import de.obvolor.domain.usecases.FetchDataUseCaseImpl
import de.obvolor.domain.usecases.menu.GetCatalogueUseCase
import de.obvolor.domain.usecases.menu.GetCatalogueUseCaseImpl
import de.obvolor.domain.usecases.page.GetPageUseCaseByType
import de.obvolor.domain.usecases.page.GetPageUseCaseByTypeImpl
import de.obvolor.domain.usecases.page.GetPageUseCaseByUid
import de.obvolor.domain.usecases.page.GetPageUseCaseByUidImpl
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

private const val BASE_MEASUREMENT_URL = "https://measurement.example"

/** The data layer: preferences, the Room database, the backend and feed services, the content repositories. */
val dataModules = module {
    // One private preferences file, injected wherever SharedPreferences is requested by type.
    single { androidContext().getSharedPreferences("SHARED_PREFERENCES_AUDIONOW", Context.MODE_PRIVATE) }
    single<SharedPreferencesDataSource> {
        // Runs once, when this single is first created, before any backend URL is read through it.
        BackendSetting.apply()
        SharedPreferencesDataSourceImpl(get())
    } binds arrayOf(AdvertisementDataSource::class)
    single {
        // MIGRATION_1_2 covers version 1 to 2; any other version change without a migration drops
        // and rebuilds the database, losing its stored data.
        Room.databaseBuilder(androidContext(), AppDataBase::class.java, AppDataBase.NAME)
            .addMigrations(AppDataBase.MIGRATION_1_2)
            .fallbackToDestructiveMigration()
            .build()
    }
    single { get<AppDataBase>().dataDao() }
    single<RoomDatasource> { RoomDatasourceImpl(get()) }

    single {
        val context = androidContext()
        // Online means some network is active, and it is checked on every request rather than
        // once.
        val isOnline = { context.getSystemService(ConnectivityManager::class.java)?.activeNetwork != null }
        OkHttpClient.Builder()
            .cache(Cache(context.cacheDir, 5L * 1024 * 1024))
            .addInterceptor { chain -> // without a network the request is answered from the cache, up to 7 days stale
                val request = chain.request()
                // max-stale 60 * 60 * 24 * 7 is 604 800 seconds. With only-if-cached and no stored
                // copy, OkHttp answers 504 instead of going to the network.
                chain.proceed(if (isOnline()) request
                    else request.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7).build())
            }
            .addNetworkInterceptor { chain -> // network interceptor rewrites the cache policy of responses
                val response = chain.proceed(chain.request())
                // Replaces the server's Cache-Control on responses fetched from the network;
                // online, a response stays fresh for 120 s, so a repeat request within that time
                // is served from the cache.
                val cacheControl = if (isOnline()) {
                    "public, max-age=120" // read from cache for 2 minutes
                } else {
                    "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7 // tolerate 7 days stale
                }
                response.newBuilder().header("Cache-Control", cacheControl).build()
            }
            .build()
    }
    // the content service follows the chosen backend: a new one for each repository
    factory<CueDataService> {
        // The base URL is read each time a service is created, so a service made before a backend
        // change keeps the old URL; CueDataSource and CatalogueRepository are factories, so each
        // gets a fresh service.
        Retrofit.Builder()
            .baseUrl(get<SharedPreferencesDataSource>().getBackendUrl())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .client(get())
            .build().create(CueDataService::class.java)
    }
    // A single, so this base URL is fixed on first creation; Retrofit still needs one even when
    // calls pass absolute URLs.
    single<RssFeedService> {
        Retrofit.Builder()
            .baseUrl(get<SharedPreferencesDataSource>().getBackendUrl()) // feeds are absolute URLs
            .addConverterFactory(ScalarsConverterFactory.create()) // parse xml to string
            .client(get())
            .build().create(RssFeedService::class.java)
    }
    single<BasicMeasurementService> {
        Retrofit.Builder()
            .baseUrl(BackendSetting.measurementUrl(BASE_MEASUREMENT_URL))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .client(get())
            .build().create(BasicMeasurementService::class.java)
    }

    factory<CueDataSource> { CueDataSourceImpl(get()) }
    single { RssStreamParser() }
    single<RssFeedDataSource> { RssFeedDataSourceImpl(get(), get()) }
    single<BasicMeasurementDataSource> { BasicMeasurementDataSourceImpl(get()) }

    // One instance shared by every injection point, including PlayerService's media logging.
    single<TrackingRepository> { TrackingRepositoryImpl(get(), get()) }
    // Rebuilt per injection with five dependencies, so it picks up the CueDataService for the
    // backend URL stored at that moment.
    factory<CatalogueRepository> { CueCatalogueRepositoryImpl(get(), get(), get(), get(), get()) }
    factory<FetchDataUseCase> { FetchDataUseCaseImpl(get()) }
    factory<GetPageUseCaseByUid> { GetPageUseCaseByUidImpl(get()) }
    factory<GetPageUseCaseByType> { GetPageUseCaseByTypeImpl(get()) }
    factory<GetCatalogueUseCase> { GetCatalogueUseCaseImpl(get()) }
}
