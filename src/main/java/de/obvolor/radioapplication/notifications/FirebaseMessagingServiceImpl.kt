/*
 * Receives Firebase Cloud Messaging pushes and shows each one as a single system notification that
 * opens RadioActivity with the message's details as intent extras. Messages without a "category"
 * data key are shown straight from their notification payload. Categorized messages are first
 * saved to the local database on an IO coroutine and shown only after the save succeeds.
 * Dependencies come from the application component before any callback uses them, new tokens go to
 * a use case, and the coroutine job is cancelled when the service is destroyed.
 */
package de.obvolor.radioapplication.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.obvolor.data.utils.Extensions
import de.obvolor.domain.usecases.fcmtoken.SetFCMTokenUseCase
import de.obvolor.domain.usecases.newscenter.SaveNotificationToDBUseCase
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.utils.formToValidNotificationUrl
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

const val NEWS_CHANNEL = "de.obvolor.domain.notifications.NEWS"
/**
 * Every notification uses this one id, so a new push replaces the previous notification instead of
 * adding another.
 */
const val NEWS_NOTIFICATION = 20002

class FirebaseMessagingServiceImpl : FirebaseMessagingService() {
  
  companion object{
    val TAG:String = FirebaseMessagingServiceImpl::class.java.name
  }
  
  /**
   * Parent of every save coroutine; cancelling it in onDestroy cancels any save still running in
   * notificationScope.
   */
  private var notificationJob = Job()
  private var notificationScope = CoroutineScope(Dispatchers.IO + notificationJob)
  
  @Inject
  lateinit var saveNotificationToDBUseCase:SaveNotificationToDBUseCase
  
  @Inject
  lateinit var setFCMTokenUseCase: SetFCMTokenUseCase
  
  override fun onCreate() {
    // Must run before anything touches the lateinit use cases, which would otherwise throw
    // UninitializedPropertyAccessException.
    injectDependencies(this)
    super.onCreate()
  }
  
  override fun onNewToken(token: String) {
    setFCMTokenUseCase.execute(token)
    super.onNewToken(token)
  }
  
  override fun onDestroy(){
    notificationJob.cancel()
    super.onDestroy()
  }
  
  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    // Computed once and shared by both branches, so the stored row and the notification's extras
    // carry the same URL string.
    val url = findValidNotificationUrl(remoteMessage)
    // Without a category nothing is stored, and the null category makes sendNotification add the
    // empty "google.message_id" extra instead.
    if(remoteMessage.data["category"] == null) {
      sendNotification(
        remoteMessage.notification?.title,
        remoteMessage.notification?.body,
        url,
        null,
        null,
        null,
        null,
      )
    }else {
      // Only catches failures from launching; exceptions inside the coroutine are handled by
      // runCatching below.
      try {
        notificationScope.launch {
          // One timestamp serves as the database entry's date and as the "date" extra, so both
          // match.
          val now = Date()
          // A missing category, title or subtitle throws here, goes to onFailure, and no
          // notification is shown for that message.
          runCatching {
            saveNotificationToDBUseCase.execute(
              remoteMessage.data["category"]?:throw Exception("remoteMessage doesn't have category"),
              remoteMessage.data["title"]?:throw Exception("remoteMessage doesn't have title"),
              remoteMessage.data["subtitle"]?:throw Exception("remoteMessage doesn't have subtitle"),
              url,
              false,
              now
            )
          }.onFailure {
            Extensions.throwOrRecord(it)
          }.onSuccess {
            // Runs on the IO dispatcher, after the save has returned without an exception.
            sendNotification(
              remoteMessage.notification?.title,
              remoteMessage.notification?.body,
              url,
              remoteMessage.data["category"],
              remoteMessage.data["title"],
              remoteMessage.data["subtitle"],
              now
            )
          }
        }
      }catch (e:Exception){
        Extensions.throwOrRecord(e)
      }
    }
    
  }
  
  /**
   * Returns "" when there is no "url" key or when formToValidNotificationUrl returns null, so the
   * result is never null.
   */
  private fun findValidNotificationUrl(remoteMessage: RemoteMessage):String {
    val url = remoteMessage.data["url"]
    return if(url != null) {
      formToValidNotificationUrl(url) ?: ""
    } else {
      ""
    }
  }

  private fun sendNotification(
    messageTitle: String?, 
    messageBody: String?, 
    url:String?,
    category:String?,
    title:String?,
    subtitle:String?,
    date: Date?
  ) {
    val intent = Intent(this, RadioActivity::class.java)
    
    if(url != null) { intent.putExtra("url", url) }
    if(title != null) { intent.putExtra("title", title) }
    if(subtitle != null) { intent.putExtra("subtitle", subtitle) }
    // Stored as epoch milliseconds because Intent extras cannot hold a Date directly.
    if(date != null) { intent.putExtra("date", date.time) }
    if(category != null) { intent.putExtra("category", category) }
    if(category == null) { intent.putExtra("google.message_id", "") }
    
    val stackBuilder = TaskStackBuilder.create(this)
    stackBuilder.addNextIntentWithParentStack(intent)
    
    // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and overwrites its
    // extras, so tapping opens the latest message's data.
    val pendingIntent =  stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
    
    val channelId = NEWS_CHANNEL
    val notificationBuilder = NotificationCompat
        .Builder(this, channelId)
        .setLargeIcon(ContextCompat.getDrawable(this, R.mipmap.ic_launcher)!!.toBitmap())
        .setSmallIcon(R.drawable.ic_logo_notification_white)
        .apply { messageBody?.let{ setContentText(it) } }
        .apply { messageTitle?.let{ setContentTitle(it) } }
        .setAutoCancel(true)
        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        .setContentIntent(pendingIntent)
    
    val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    // Since android Oreo notification channel is needed.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      val channel =
        NotificationChannel(
          channelId, "news channel",
          NotificationManager.IMPORTANCE_DEFAULT,
        )
      // Creating a channel whose id already exists does not reset its settings, so this can run on
      // every message.
      notificationManager.createNotificationChannel(channel)
    }
    notificationManager.notify(NEWS_NOTIFICATION, notificationBuilder.build())
  }

  private fun injectDependencies(context: Context) {
    (context.applicationContext as RadioApplication)
      .appComponent
      .inject(this)
  }
}
