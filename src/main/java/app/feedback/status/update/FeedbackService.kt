/*
 * Sends status updates and feedback requests through a newly built client and turns each
 * ApiResponse into an ApiResult. The two wrapper methods run the matching direct call inside
 * runOnIoContext. No state is kept between calls, so the methods can be called in any order.
 */
package app.feedback.status.update

import com.network.model.ApiResponse
import com.data.model.UpdateStatusInfo
import com.data.model.UpdateStatusBody
import com.data.model.FeedbackRequest
import com.data.model.result.ApiResult
import app.repository.repository.FeedbackClientBuilder
import app.util.coroutines.runOnIoContext
import java.io.IOException

class FeedbackService {
    suspend fun updateStatus(body: UpdateStatusBody): ApiResult<UpdateStatusInfo> {
        // A new client is built on every call rather than reused.
        val api = FeedbackClientBuilder(1)
            .build()

        val remote: ApiResponse<UpdateStatusInfo> = api.updateStatus(body)
        // Only a code of exactly 200 counts as success, so 201 becomes an Error with the server
        // message. Exceptions from the call itself are not caught here.
        return if(remote.code == 200) {
            ApiResult.Success(remote.data)
        } else {
            ApiResult.Error(IOException("Failed to ${remote.message}"))
        }
    }
    suspend fun requestFeedback(request: FeedbackRequest): ApiResult<String> {
        val api = FeedbackClientBuilder(1)
            .build()

        val remote: ApiResponse<String> = api.requestFeedbackResult(request)
        return if(remote.code == 200) {
            ApiResult.Success(remote.data)
        } else {
            ApiResult.Error(IOException("Failed to get feedback${remote.message}"))
        }
    }

    /**
     * Gives the same result as requestFeedback, run inside runOnIoContext.
     */
    suspend fun requestFeedbackInBackground(request: FeedbackRequest): ApiResult<String> {
        return runOnIoContext {
            requestFeedback(request)
        }
    }
    suspend fun getUpdateStatus(body: UpdateStatusBody): ApiResult<UpdateStatusInfo> {
        return runOnIoContext {
            updateStatus(body)
        }
    }
}
