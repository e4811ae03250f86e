/*
 * Builds a Retrofit client for two POST endpoints, app/update_status and app/feedback, and Gson
 * parses both responses into ApiResponse. Both calls are suspend functions, so they must run
 * inside a coroutine.
 */
package app.repository.repository

import com.data.model.FeedbackRequest
import com.data.model.UpdateStatusBody
import com.data.model.UpdateStatusInfo
import com.network.model.ApiResponse
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.concurrent.TimeUnit

interface FeedbackApi {
    @POST("app/update_status")
    suspend fun updateStatus(@Body body: UpdateStatusBody): ApiResponse<UpdateStatusInfo>

    @POST("app/feedback")
    suspend fun requestFeedbackResult(@Body request: FeedbackRequest): ApiResponse<String>
}

/** Retrofit client of the feedback server; its base URL is the system property [BASE_URL_KEY]. */
class FeedbackClientBuilder(private val timeoutMinutes: Long) {
    fun build(): FeedbackApi {
        // callTimeout bounds each whole call. For example, 2 allows two minutes from connecting to
        // reading the body, and 0 means no limit in OkHttp.
        val http = OkHttpClient.Builder().callTimeout(timeoutMinutes, TimeUnit.MINUTES).build()
        // When the system property is missing, checkNotNull throws IllegalStateException before
        // any client is created.
        return Retrofit.Builder().baseUrl(checkNotNull(System.getProperty(BASE_URL_KEY)) { "$BASE_URL_KEY not set" }).client(http)
            .addConverterFactory(GsonConverterFactory.create()).build().create(FeedbackApi::class.java)
    }

    companion object {
        const val BASE_URL_KEY = "feedback.base.url"
    }
}
