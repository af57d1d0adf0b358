/*
 * Builds the app's network stack for dependency injection: one cached OkHttpClient shared by four
 * Retrofit instances, each with its own base URL and converter, from which service interfaces and
 * data sources are created. A request first passes an application interceptor that forces
 * cache-only reads when offline, then the 5 MB disk cache, then a network interceptor that sets
 * the cache policy on fresh responses. Only the client is scoped, so the Retrofit, service and
 * data source providers build new objects on every injection.
 */
package de.obvolor.radioapplication.di.modules

import android.content.Context
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import dagger.Module
import dagger.Provides
import de.obvolor.data.BuildConfig
import de.obvolor.data.restful.BasicMeasurementService
import de.obvolor.data.restful.CueDataService
import de.obvolor.data.restful.RssFeedService
import de.obvolor.data.source.basicMeasurement.BasicMeasurementDataSource
import de.obvolor.data.source.basicMeasurement.BasicMeasurementDataSourceImpl
import de.obvolor.data.source.cue.CueDataSource
import de.obvolor.data.source.cue.CueDataSourceImpl
import de.obvolor.data.source.rss.RssFeedDataSource
import de.obvolor.data.source.rss.RssFeedDataSourceImpl
import de.obvolor.data.source.rss.dto.RssStreamParser
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.radioapplication.di.scopes.AppScope
import de.obvolor.radioapplication.utils.hasActiveNetwork
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import javax.inject.Named

@Module
class NetworkModule {

    companion object {
        private const val BASE_URL = "https://www.station.example/"
        private const val BASE_MEASUREMENT_URL = "https://measurement.example"
    }

    /**
     * Scoped, so every Retrofit below shares this one client and the single Cache it opens over
     * context.cacheDir.
     */
    @AppScope
    @Provides
    internal fun providesOkHttpClient(context: Context): OkHttpClient {

        // 5 * 1024 * 1024 = 5,242,880 bytes, the size OkHttp's cache evicts entries down to once
        // it grows past it.
        val cacheSize = 5 * 1024 * 1024 // 5 Mb
        val cache = Cache(context.cacheDir, cacheSize.toLong())

        return OkHttpClient.Builder()
            .cache(cache) // add cache here
            .addInterceptor { chain -> // without a network the request is answered from the cache, up to 7 days stale
                val request = chain.request()
                // As an application interceptor this runs before the cache. When offline it adds
                // only-if-cached with max-stale 60*60*24*7 = 604,800 seconds, and if no stored
                // response is that fresh OkHttp answers with a 504 without touching the network.
                // When online the request passes through unchanged.
                chain.proceed(if (context.hasActiveNetwork()) request
                    else request.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7).build())
            }
            .addNetworkInterceptor { chain -> // network interceptor rewrites the cache policy of responses
                val response: Response = chain.proceed(chain.request())
                // Network interceptors run after the cache and only for calls that reach the
                // server, so this header replaces whatever the server sent and is what the cache
                // stores. With max-age=120, a repeat request within 120 seconds is served from
                // disk.
                val cacheControl: String = if (context.hasActiveNetwork()) {
                    "public, max-age=120" // read from cache for 2 minutes
                } else {
                    "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7 // tolerate 7 days stale
                }
                response.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .build()
            }
            .build()
    }

    @Provides
    @Named("base")
    internal fun providesCmsRetrofit(
        okhttp: OkHttpClient
    ): Retrofit {
        // Gson with default settings maps JSON bodies to the service types, and
        // CoroutineCallAdapterFactory lets service methods return Deferred results.
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(okhttp)
            .build()
    }

    @Provides
    @Named("CueBase")
    internal fun providesCueRetrofit(
        okhttp: OkHttpClient,
        sharedPreferences: SharedPreferencesDataSource,
    ): Retrofit {
        // The base URL is chosen when this provider runs, by reading backendUrlIndex from shared
        // preferences and indexing CUE_CONTENT_URLS with it. An index outside its bounds throws
        // here, and a changed index only affects Retrofit instances built after the change.
        return Retrofit.Builder()
            .baseUrl(BuildConfig.CUE_CONTENT_URLS[sharedPreferences.backendUrlIndex])
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(okhttp)
            .build()
    }

    @Provides
    @Named("rss")
    internal fun providesRSSRetrofit(
        okhttp: OkHttpClient
    ): Retrofit {
        // Same host as the "base" instance, but the scalars converter returns raw response bodies
        // as strings to RssFeedDataSourceImpl, which is also given an RssStreamParser.
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create()) // parse xml to string
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(okhttp)
            .build()
    }

    @Provides
    @Named("basicMeasurement")
    internal fun providesBasicMeasurementRetrofit(
        okhttp: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BASE_MEASUREMENT_URL)
            .addConverterFactory(
                GsonConverterFactory.create(GsonBuilder().create())
            )
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(okhttp)
            .build()
    }

    @Provides
    internal fun providesBasicMeasurementService(
        @Named("basicMeasurement") retrofit: Retrofit
    ): BasicMeasurementService {
        // Each service provider picks its Retrofit by the @Named qualifier; without it Dagger
        // could not tell the four Retrofit bindings apart.
        return retrofit.create(BasicMeasurementService::class.java)
    }

    @Provides
    internal fun providesRSSAPI(
        @Named("rss") retrofit: Retrofit
    ): RssFeedService {
        return retrofit.create(RssFeedService::class.java)
    }

    @Provides
    internal fun providesBasicMeasurementDataSource(
        basicMeasurementService: BasicMeasurementService
    ): BasicMeasurementDataSource {
        return BasicMeasurementDataSourceImpl(basicMeasurementService)
    }

    @Provides
    internal fun providesRssFeedDataSource(
        rssFeedService: RssFeedService,
        rssStreamParser: RssStreamParser
    ): RssFeedDataSource {
        return RssFeedDataSourceImpl(rssFeedService, rssStreamParser)
    }

    @Provides
    internal fun providesXmlParser(): RssStreamParser = RssStreamParser()

    @Provides
    internal fun providesCueDataService(@Named("CueBase") retrofit: Retrofit): CueDataService {
        // Bound to the "CueBase" Retrofit, so requests go to whichever backend backendUrlIndex
        // selected when that Retrofit was built.
        return retrofit.create(CueDataService::class.java)
    }

    @Provides
    internal fun providesCueDataSource(cueDataService: CueDataService): CueDataSource {
        return CueDataSourceImpl(cueDataService)
    }
}
