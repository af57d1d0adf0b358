/*
 * Receives Firebase Cloud Messaging messages, hands the displayable ones to SendNotificationWorker
 * through WorkManager, and passes refreshed registration tokens to SetFCMTokenUseCase. A message
 * must carry a notification with a body. It is enqueued only if its data holds a url entry. That
 * entry is checked against a web-address pattern, given an https scheme when it has neither http
 * nor https, and tagged with appView=true. Messages without a url enqueue nothing, and any failure
 * is wrapped and passed to throwOrRecord.
 */
package de.obvolor.radioapplication.features.services.notifications

import android.net.Uri
import android.util.Patterns
import android.webkit.URLUtil
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.usecases.fcmtoken.SetFCMTokenUseCase
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.android.scope.serviceScope
import org.koin.core.scope.Scope

class NotificationService : FirebaseMessagingService(), AndroidScopeComponent {
    override val scope: Scope by serviceScope()

    companion object {
        val TAG = NotificationService::class.java.name
        const val GOOGLE_NOTIFICATION = 20002
    }

    private val setFCMTokenUseCase: SetFCMTokenUseCase by inject()

    override fun onCloseScope() {
        super.onCloseScope()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            // Keys are lowercased so that "URL" or "Url" still match the lowercase EXTRA_URL key;
            // if two keys differ only in case, the later one wins.
            val dataLowerCase = remoteMessage.data.mapKeys { it.key.lowercase() }

            val notification = remoteMessage.notification
                ?: throw Exception("Message rejected: doesn't have notification ")

            val messageBody =
                notification.body ?: throw Exception("Message rejected: doesn't have notification body")
            val messageTitle = notification.title
            var messageUrlLink = dataLowerCase[SendNotificationWorker.EXTRA_URL]
            val messageUrlImage = notification.imageUrl.toString()
            val messageId = remoteMessage.messageId // FCM keeps google.* keys out of the data map

            if (messageUrlLink != null) {
                val isValidUrl = Patterns.WEB_URL.matcher(messageUrlLink).matches()
                if (!isValidUrl) throw Exception("Message rejected: url invalid $messageUrlLink")
                if (!URLUtil.isHttpUrl(messageUrlLink) && !URLUtil.isHttpsUrl(messageUrlLink)) {
                    messageUrlLink = "https://$messageUrlLink"
                }
                messageUrlLink =
                    Uri.parse(messageUrlLink).buildUpon().appendQueryParameter("appView", "true")
                        .build().toString()

                WorkManager.getInstance(applicationContext)
                    .enqueue(
                        SendNotificationWorker.getRequest(
                            messageTitle,
                            messageBody,
                            messageUrlLink, messageUrlImage, messageId
                        )
                    )
            }
        } catch (e: Throwable) {
            Exception("onMessageReceived", e).throwOrRecord()
        }
    }

    override fun onNewToken(token: String) {
        setFCMTokenUseCase.execute(token)
        super.onNewToken(token)
    }


}
