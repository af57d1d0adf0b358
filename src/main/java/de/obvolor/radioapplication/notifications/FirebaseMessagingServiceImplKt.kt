@file:JvmName("FirebaseMessagingServiceImplKt")

package de.obvolor.radioapplication.notifications

const val NOW_PLAYING_CHANNEL = "de.obvolor.domain.notifications.NEWS"
const val NOW_PLAYING_NOTIFICATION = 20002
