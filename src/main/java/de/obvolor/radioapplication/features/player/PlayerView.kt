/*
 * A player control bar that data binding drives from playback state, the current playable item,
 * progress times and stream metadata, and that forwards user input to a PlayerViewListener. The
 * binding adapters in the companion store the item, pick a ControlType that decides which child
 * views are visible, and push title, subtitle and cover art into the private setters. Playback
 * state changes run a Lottie animation on the action button and record an AnimationState, which
 * later decides what a button tap reports and which text field receives the title in radio mode.
 * Cover art loads through one reusable Glide target so that a newer cover replaces an older
 * request.
 */
package de.obvolor.radioapplication.features.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.utils.setBlurImage
import de.jalriro.library.player.model.MediaType
import de.jalriro.library.player.model.PlayableItem
import kotlinx.android.synthetic.main.player_view.*

class PlayerView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    // Must be set, through setListener or the clickListener binding adapter, before any tap or
    // seek, because every click handler reads it directly and an unset lateinit throws.
    lateinit var mPlayerViewListener: PlayerViewListener

    // Last item from the playableItem adapter; the animateTo adapter reads it to re-apply radio
    // titles after a state change.
    private var playableItem: PlayableItem? = null

    // Holds the most recent Glide target so setImage can cancel it before starting a new load.
    private lateinit var target: CustomTarget<Bitmap>

    // Records which icon the action button ended on, not the player state: for example, STOP means
    // a stop icon is shown while the stream plays.
    private var currentAnimationState: AnimationState = AnimationState.ANIMATION_STOP

    // Set only by the private setType; it selects the animation pair, the button action and where
    // titles are written.
    var currentType: ControlType = ControlType.RADIO_PLAYER

    // Only user drags are forwarded, so progress set by setProgress never echoes back as a seek
    // request.
    private val onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) mPlayerViewListener.seekBarProgressChange(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    fun setListener(listener: PlayerViewListener) {
        mPlayerViewListener = listener
    }

    // The synthetic view references used below are only valid after the layout has been inflated
    // into this view.
    init {
        inflate(context, R.layout.player_view, this)

        progress_bar.setOnSeekBarChangeListener(onSeekBarChangeListener)
        btn_timeminus.setOnClickListener { mPlayerViewListener.timeMinusPressed() }
        btn_time_plus.setOnClickListener { mPlayerViewListener.timePlusPressed() }
        iv_cover.setOnClickListener { mPlayerViewListener.coverPressed() }
        // The tap action follows the icon currently shown. Buffering counts as playing, so radio
        // and news report stop and podcasts report pause.
        btn_action.setOnClickListener {
            when (currentAnimationState) {
                AnimationState.ANIMATION_BUFFERING -> {
                    when (currentType) {
                        ControlType.PODCAST_PLAYER -> mPlayerViewListener.pausePressed()
                        ControlType.RADIO_PLAYER, ControlType.AUDIO_NEWS_PLAYER -> mPlayerViewListener.stopPressed()
                        else -> {}
                    }
                }
                AnimationState.ANIMATION_PLAY -> mPlayerViewListener.playPressed()
                AnimationState.ANIMATION_STOP -> mPlayerViewListener.stopPressed()
                AnimationState.ANIMATION_PAUSE -> mPlayerViewListener.pausePressed()
            }
        }
    }

    // This re-registers the seek listener that onDetachedFromWindow removes, so a view that is
    // detached and attached again still reports seeks.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        progress_bar.setOnSeekBarChangeListener(onSeekBarChangeListener)
    }

    override fun onDetachedFromWindow() {
        progress_bar.setOnSeekBarChangeListener(null)
        super.onDetachedFromWindow()
    }

    // This maps a PlaybackStateCompat state to a button animation. Playing shows pause for
    // podcasts and stop for other types, and stopped, paused or none shows play. A null state
    // arrives as 0 (STATE_NONE), so it shows play. Any other state returns and leaves the button
    // unchanged.
    private fun animate(newState: Int) {
        when (newState) {
            PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_FAST_FORWARDING -> {
                when (currentType) {
                    ControlType.PODCAST_PLAYER -> animatePlayToPause()
                    ControlType.RADIO_PLAYER, ControlType.AUDIO_NEWS_PLAYER -> animatePlayToStop()
                    else -> {}
                }
            }

            PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_NONE -> {
                when (currentType) {
                    ControlType.PODCAST_PLAYER -> animatePauseToPlay()
                    ControlType.RADIO_PLAYER, ControlType.AUDIO_NEWS_PLAYER -> animateStopToPlay()
                    else -> {}
                }
            }

            PlaybackStateCompat.STATE_BUFFERING -> {
                animateToBuffering()
            }

            else -> return
        }
    }

    // Each branch shows its own set of views and hides the other type's views, so switching
    // between types leaves no stale controls visible.
    private fun setType(type: ControlType) {
        root.visibility = View.VISIBLE
        when (type) {
            ControlType.PODCAST_PLAYER -> {
                currentType = ControlType.PODCAST_PLAYER
                listOf(audio_news_title, audio_news_artist).forEach {
                    it.visibility = View.GONE
                }
                listOf(progress_bar, current_time, tv_headline, tv_subHeadline, cv_image, btn_timeminus, btn_time_plus).forEach {
                    it.visibility = View.VISIBLE
                }

            }

            ControlType.RADIO_PLAYER -> {
                currentType = ControlType.RADIO_PLAYER
                listOf(audio_news_title, audio_news_artist, btn_timeminus, btn_time_plus, progress_bar, current_time).forEach {
                    it.visibility = View.GONE
                }
                listOf(tv_headline, tv_subHeadline, cv_image).forEach {
                    it.visibility = View.VISIBLE
                }
            }

            ControlType.AUDIO_NEWS_PLAYER -> {
                currentType = ControlType.AUDIO_NEWS_PLAYER
                listOf(tv_headline, tv_subHeadline, cv_image, btn_timeminus, btn_time_plus, progress_bar, current_time).forEach {
                    it.visibility = View.GONE
                }
                listOf(audio_news_title, audio_news_artist).forEach {
                    it.visibility = View.VISIBLE
                }
            }

            else -> return
        }
    }

    // For radio, the title goes to the headline only while the play icon is shown (idle) and to
    // the subheadline otherwise. setSubtitle mirrors this, so the two lines swap places when
    // playback starts or stops.
    private fun setTitle(title: String) {
        when (currentType) {
            ControlType.RADIO_PLAYER -> {
                (if (currentAnimationState == AnimationState.ANIMATION_PLAY) tv_headline else tv_subHeadline).initMarqueeForText(title)
            }
            ControlType.AUDIO_NEWS_PLAYER -> {
                audio_news_title.text = title
            }
            else -> tv_headline.initMarqueeForText(title)
        }
    }

    private fun setSubtitle(subtitle: String) {
        when (currentType) {
            ControlType.RADIO_PLAYER -> {
                (if (currentAnimationState == AnimationState.ANIMATION_PLAY) tv_subHeadline else tv_headline).initMarqueeForText(subtitle)
            }
            ControlType.AUDIO_NEWS_PLAYER -> {
                audio_news_artist.initMarqueeForText(subtitle)
            }
            else -> tv_subHeadline.initMarqueeForText(subtitle)
        }
    }

    // This is used only for radio and decides whether incoming stream metadata is new enough to
    // show; other types always get false.
    private fun checkConditionsForMetadata(titleAndArtist: String): Boolean {
        when (currentType) {
            ControlType.RADIO_PLAYER -> {
                val splitted = titleAndArtist.split(context.getString(R.string.metadata_split_regex))
                // The metadata is split with a regex taken from a string resource. It counts as
                // new when the first part differs from the subheadline text and it is not a
                // two-part value whose second part already equals the headline.
                return (splitted[0] != tv_subHeadline.text && !(splitted.size == 2 && splitted[1] == tv_headline.text))
            }
            else -> return false
        }
    }

    private fun setImage(url: String?) {
        if (::target.isInitialized) Glide.with(this.findFragment<Fragment>()).clear(target) // the earlier cover must not land late
        // A new target is created for each load, so a cleared earlier request cannot deliver its
        // bitmap into this one.
        target = object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The tag records the URL only on success; the playableItem adapter compares
                // against it to skip reloading the same cover.
                iv_cover.tag = url
                iv_cover.setImageBitmap(resource)
                iv_cover.alpha = 0.4F
                iv_cover.animate()
                    .alpha(1f)
                    .setDuration(200)

                iv_bg.setBlurImage(resource)
                iv_bg.alpha = 0.4F
                iv_bg.animate()
                    .alpha(1f)
                    .setDuration(200)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                iv_cover.setImageResource(R.drawable.fallback_1x1)
                iv_bg.setBlurImage(R.drawable.fallback_1x1)
            }

            // Both images are blanked at the start of each load, so the previous cover is not
            // shown while the new one loads.
            override fun onLoadStarted(placeholder: Drawable?) {
                iv_cover.setImageDrawable(null)
                iv_bg.setImageDrawable(null)
            }
        }
        // findFragment requires that this view be hosted inside a fragment, and the request is
        // tied to that fragment's lifecycle.
        Glide.with(this.findFragment<Fragment>())
            .asBitmap()
            .override(iv_cover.width, iv_cover.height)
            .skipMemoryCache(false)
            .load(url)
            .centerCrop()
            .into(target)

        animateBackground()
    }

    // Times are in milliseconds and both bars use a 0 to 100 scale. For example, total 200000 and
    // played 50000 gives 25. When total is 0, the float division yields NaN or Infinity, which
    // toInt turns into 0 or Int.MAX_VALUE.
    private fun setProgress(totalTime: Long, playedTime: Long, bufferTime: Long) {
        progress_bar.progress = (playedTime / totalTime.toFloat() * 100).toInt()
        progress_bar.secondaryProgress = (bufferTime / totalTime.toFloat() * 100).toInt()
        current_time.text = "${formatTime(playedTime)} / ${formatTime(totalTime)}"
    }

    // Hours wrap at 24 and are shown only when nonzero. For example, 3725000 ms is 3725 s, which
    // is 1 h, 2 min and 5 s, so the result is "01:02:05". 90000000 ms (25 h) prints as "01:00:00".
    private fun formatTime(durationInMillis: Long): String {
        val second = durationInMillis / 1000 % 60
        val minute = durationInMillis / (1000 * 60) % 60
        val hour = durationInMillis / (1000 * 60 * 60) % 24

        return if (hour > 0) {
            String.format("%02d:%02d:%02d", hour, minute, second)
        } else {
            String.format("%02d:%02d", minute, second)
        }
    }

    // This is implemented by the hosting screen and receives every user action from this view. The
    // seek value is a 0 to 100 percentage of the track.
    interface PlayerViewListener {
        fun stopPressed()
        fun playPressed()
        fun pausePressed()
        fun coverPressed()
        fun timePlusPressed()
        fun timeMinusPressed()
        fun seekBarProgressChange(percent: Int)
    }


    // Buffering loops without end until another animate call replaces the animation; the one-shot
    // transitions below set repeatCount back to 0.
    private fun animateToBuffering() {
        btn_action.apply {
            repeatCount = LottieDrawable.INFINITE
            setAnimation(R.raw.ani_btn_buffering_loop)
            playAnimation()
        }

        currentAnimationState = AnimationState.ANIMATION_BUFFERING
    }

    // Each transition plays once and then stores the icon it ends on, which the button click
    // handler later reads.
    private fun animatePlayToPause() {
        btn_action.apply {
            repeatCount = 0
            setAnimation(R.raw.ani_btn_play_to_pause)
            playAnimation()
        }

        currentAnimationState = AnimationState.ANIMATION_PAUSE
    }

    private fun animatePlayToStop() {
        btn_action.apply {
            repeatCount = 0
            setAnimation(R.raw.ani_btn_play_to_stop)
            playAnimation()
        }

        currentAnimationState = AnimationState.ANIMATION_STOP
    }

    private fun animateStopToPlay() {
        btn_action.apply {
            repeatCount = 0
            setAnimation(R.raw.ani_btn_stop_to_play)
            playAnimation()
        }

        currentAnimationState = AnimationState.ANIMATION_PLAY
    }

    private fun animatePauseToPlay() {
        btn_action.apply {
            repeatCount = 0
            setAnimation(R.raw.ani_btn_pause_to_play)
            playAnimation()
        }

        currentAnimationState = AnimationState.ANIMATION_PLAY
    }

    // Any running rotation is cleared first so each new cover restarts the animation, and
    // fillAfter keeps the final rotated frame.
    private fun animateBackground() {
        iv_bg.clearAnimation()
        val animation = AnimationUtils.loadAnimation(context?.applicationContext, R.anim.rotation)
        animation.fillAfter = true
        iv_bg.startAnimation(animation)
    }

    // The text is rewritten only when it differs, which avoids restarting a running marquee on
    // repeated identical updates. HTML entities and tags are decoded to plain text.
    private fun TextView.initMarqueeForText(text: String) {
        if (this.text.equals(text).not()) {
            this.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        }
        // A TextView with marquee ellipsizing scrolls only while it is selected.
        this.isSelected = true
    }

    companion object {
        val TAG: String = PlayerView::class.java.name

        @BindingAdapter(value = ["animateTo"])
        @JvmStatic
        fun animate(playerView: PlayerView, playbackState: PlaybackStateCompat?) {
            // The state is applied first, so the radio titles written below go to the fields that
            // match the new icon.
            playerView.animate(playbackState?.state?: 0)
            val item = playerView.playableItem
            if (item != null && playerView.currentType == ControlType.RADIO_PLAYER) {
                playerView.setTitle(item.title)
                playerView.setSubtitle(item.subtitle)
            }
        }

        @BindingAdapter("clickListener")
        @JvmStatic
        fun clickListener(playerView: PlayerView, listener: PlayerViewListener) {
            playerView.setListener(listener)
        }

        @BindingAdapter("playableItem")
        @JvmStatic
        fun setType(playerView: PlayerView, item: PlayableItem?) {
            // A null item is ignored and the view keeps its previous content. An unknown media
            // type keeps the previous layout, but the title and subtitle are still written.
            if (item != null) {
                playerView.playableItem = item
                when (item.type) {
                    MediaType.TYPE_PODCAST_EPISODE -> playerView.setType(ControlType.PODCAST_PLAYER)
                    MediaType.TYPE_AUDIO_STREAM -> playerView.setType(ControlType.RADIO_PLAYER)
                    MediaType.TYPE_AUDIO_NEWS -> playerView.setType(ControlType.AUDIO_NEWS_PLAYER)
                    else -> {}
                }
                playerView.setTitle(item.title)
                playerView.setSubtitle(item.subtitle)

                // The cover is reloaded unless a non-null URL matches the one that last loaded
                // successfully. A null URL always starts a load, which then takes the failure
                // fallback path.
                if (item.artURL != null && playerView.iv_cover.tag == item.artURL) {
                    return
                } else {
                    playerView.setImage(item.artURL)
                }
            }
        }

        /**
         * The adapter runs only when all three times are bound.
         */
        @BindingAdapter(value = ["totalTime", "playedTime", "bufferTime"], requireAll = true)
        @JvmStatic
        fun setProgress(playerView: PlayerView, totalTime: Long, playedTime: Long, bufferTime: Long) {
            playerView.setProgress(totalTime, playedTime, bufferTime)
        }

        @BindingAdapter("titleAndArtist")
        @JvmStatic
        fun titleAndArtist(playerView: PlayerView, titleAndArtist: String?) {
            // Stream metadata is shown only while radio is playing or buffering, and only when
            // checkConditionsForMetadata finds that it changed; it always goes through
            // setSubtitle.
            if (titleAndArtist != null && playerView.currentAnimationState != AnimationState.ANIMATION_PLAY && playerView.checkConditionsForMetadata(titleAndArtist)) {
                playerView.setSubtitle(titleAndArtist)
            }
        }

        /**
         * Each constant names the icon the action button shows after its last animation.
         */
        enum class AnimationState {
            ANIMATION_PAUSE,
            ANIMATION_STOP,
            ANIMATION_BUFFERING,
            ANIMATION_PLAY
        }

        /**
         * Each constant is chosen from the item's MediaType by the playableItem adapter.
         */
        enum class ControlType {
            RADIO_PLAYER,
            PODCAST_PLAYER,
            AUDIO_NEWS_PLAYER
        }

    }
}
