/*
 * Draws a download button for one game: a rounded background, centred label text and, while a
 * download runs, a progress fill whose edge also splits the text colour. The widget reads the
 * game's download task and install status to choose one of seven states, each with its own label
 * and colours. Callers call setGamesInfo; the state is then refreshed each time the view is
 * attached and whenever a matching EventBus event arrives. A download marked finished starts an
 * unzip in the background, and the buttons for the same game share GameManager's lock. While in
 * the unzipping state, three animated balls are drawn after the label.
 */
package com.dranonor.main_module.ui.widget

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Xfermode
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.ToastUtils
import com.dranonor.baselibrary.R
import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.event.NotifyGameDownloadBtnState
import com.dranonor.main_module.event.RefreshLocalGamesData
import com.dranonor.main_module.game.GameManager

import java.text.DecimalFormat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zlc.season.downloadx.State
import zlc.season.downloadx.download

/**
 * 带进度条的Button
 *
 *
 */
class DownloadProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Corner radius in pixels, used for both the border and the fill.
     */
    var buttonRadius = 0f

    /**
     * Border stroke width in pixels; when isShowBorder is on, the background bounds are also inset
     * by this amount on every side.
     */
    var borderWidth = 0f
    var btnTextSize = 0f
    /**
     * init sets the progress range to 0..100; setProgressText checks values against it and
     * drawBackground divides by maxProgress.
     */
    var maxProgress = 0
    var minProgress = 0
    /**
     * Progress value that is drawn now; the progress animation moves it toward mToProgress.
     */
    var progress = -1f
    /**
     * Gap in pixels between the loading balls; each ball is 2 * mBallRadius wide.
     */
    private val mBallSpacing = 4f
    private val mBallRadius = 6f
    /**
     * Text colour used over the filled part of the progress bar and while unzipping.
     */
    var textCoverColor = 0
    var textObtainColor = 0
    var textUpdateColor = 0
    var textFinishColor = 0

    /**
     * Text colour over the unfilled part during download or pause; setTextColor overrides it.
     */
    private var mTextColor = 0
    /**
     * Scale factor for each of the three balls, written by the pulse animators and read by
     * drawLoadingBall.
     */
    private val scaleFloats = floatArrayOf(1f, 1f, 1f)
    /**
     * Vertical offset for each ball, written by the jump animators and passed as the circle's
     * centre y.
     */
    private val translateYFloats = FloatArray(3)
    var isShowBorder = false
    private var mCurrentText: CharSequence? = null
    /**
     * Text baseline and right text edge, set by drawTextAbove on each draw and read by
     * drawLoadingBall, which runs after them.
     */
    private var mTextBottomBorder = 0f
    private var mTextRightBorder = 0f
    /**
     * Target progress for the running animation, set by setProgressText.
     */
    private var mToProgress = 0f
    /**
     * Fill fraction (0..1) computed in drawBackground and reused in drawTextAbove during the same
     * draw, so the text split lines up with the fill edge.
     */
    private var mProgressPercent = 0f
    private var mBallStyle = STYLE_BALL_JUMP
    private var mBackgroundBounds: RectF? = null
    private var mBackgroundPaint: Paint? = null
    private var mBackgroundObtainStateDrawable: Drawable? = null
    private var mBackgroundUpdateStateDrawable: Drawable? = null
    private var mBackgroundFinishStateDrawable: Drawable? = null
    private var mBackgroundSecondColor = 0
    private var mBackgroundColor = 0

    /**
     * 字体绘制画笔
     */
    @Volatile
    private var mTextPaint: Paint? = null

    /**
     * 字体画笔的渐变
     */
    private var mProgressTextGradient: LinearGradient? = null

    /**
     * One of the STATE_ constants. Assigning it directly skips the redraw and the ball animator
     * start/stop that setState performs.
     */
    var mState = 0

    /**
     * Assigned in setupAnimations; in edit mode it is never set, so setProgressText must not run
     * there.
     */
    lateinit var mProgressAnimation: ValueAnimator

    /**
     * The three ball animators for the chosen ball style, built once by setBallStyle.
     */
    private var mAnimators: ArrayList<ValueAnimator>? = null

    /**
     * The game this button represents. It must be set before the button can react to attach or to
     * events, and events are matched on its gameId.
     */
    private var gamesInfo: GameInfos? = null
    fun getGamesInfo(): GameInfos? {
        return gamesInfo
    }

    fun setGamesInfo(gamesInfos: GameInfos?) {
        gamesInfo = gamesInfos
    }

    fun getState(): Int {
        return mState
    }

    private var retryDownloadTimes = 0

    init {
        if (!isInEditMode) {
            // Attributes are read first because init copies btnTextSize into the text paint, and
            // setupAnimations needs mBallStyle.
            initAttrs(context, attrs)
            init()
            setupAnimations()
        }
    }

    /**
     * 变更状态
     *
     * @param state
     */
    fun setState(state: Int) {
        // Only a real state change does anything. Entering STATE_UNZIPING starts the ball
        // animators; any other new state ends them.
        if (mState != state) {
            mState = state
            invalidate()
            if (state == STATE_UNZIPING) {
                startAnimators()
            } else {
                stopAnimators()
            }
        }
    }

    fun setCurrentText(charSequence: CharSequence?) {
        mCurrentText = charSequence
        invalidate()
    }

    /**
     * Within range, appends the value with one decimal (45.678 becomes "45.7%") and animates
     * toward it. The text is only stored here; the animation's updates trigger the redraws.
     */
    fun setProgressText(_currentText: String, progress: Float) {
        var currentText = _currentText
        if (progress >= minProgress && progress <= maxProgress) {
            currentText += DecimalFormat("##0.0").format(progress.toDouble()) + "%"
            mCurrentText = currentText
            mToProgress = progress
            // If the animator is already running, start restarts it from 0, so the next step
            // begins from the current progress.
            if (mProgressAnimation.isRunning()) {
                mProgressAnimation.resume()
                mProgressAnimation.start()
            } else {
                mProgressAnimation.start()
            }
        } else if (progress < minProgress) {
            // Below the minimum, progress is just reset to 0; the label, the target and the
            // display stay as they are until the next redraw.
            this.progress = 0f
        } else if (progress > maxProgress) {
            // Above the maximum, the bar is pinned full and the raw float is appended, for example
            // "100.5%", with no one-decimal formatting.
            this.progress = 100f
            currentText += "$progress%"
            mCurrentText = currentText
            invalidate()
        }
    }

    /**
     * Replaces mAnimators with three new animators for the given style; STYLE_BALL_PULSE picks
     * pulse, and any other value picks jump.
     */
    private fun setBallStyle(ballStyle: Int) {
        mBallStyle = ballStyle
        if (mBallStyle == STYLE_BALL_PULSE) {
            mAnimators = createBallPulseAnimators()
        } else {
            mAnimators = createBallJumpAnimators()
        }
    }

    /**
     * Takes dp and converts it to pixels; no redraw is requested.
     */
    fun setBorderWidth(width: Int) {
        borderWidth = dp2px(width).toFloat()
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // Reads the styled attributes with fallback defaults; dimension values come back in
        // pixels.
        val a = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressButton)
        try {
            mBackgroundColor = a.getColor(
                R.styleable.DownloadProgressButton_progress_btn_background_color,
                Color.parseColor("#3385FF")
            )
            mBackgroundSecondColor = a.getColor(
                R.styleable.DownloadProgressButton_progress_btn_background_second_color,
                Color.parseColor("#E8E8E8")
            )
            buttonRadius = a.getDimension(R.styleable.DownloadProgressButton_progress_btn_radius, 0f)
            // When no text colour is given, the text defaults to the background colour.
            mTextColor = a.getColor(R.styleable.DownloadProgressButton_progress_btn_text_color, mBackgroundColor)
            textCoverColor = a.getColor(R.styleable.DownloadProgressButton_progress_btn_text_cover_color, Color.WHITE)
            textObtainColor = a.getColor(R.styleable.DownloadProgressButton_progress_btn_obtain_state_text_color, Color.WHITE)
            textUpdateColor = a.getColor(R.styleable.DownloadProgressButton_progress_btn_update_state_text_color, Color.WHITE)
            textFinishColor = a.getColor(R.styleable.DownloadProgressButton_progress_btn_finish_state_text_color, Color.WHITE)
            borderWidth =
                a.getDimension(R.styleable.DownloadProgressButton_progress_btn_border_width, dp2px(2).toFloat())
            btnTextSize = a.getDimension(R.styleable.DownloadProgressButton_progress_btn_text_size, dp2px(14).toFloat())
            mBallStyle = a.getInt(R.styleable.DownloadProgressButton_progress_btn_ball_style, STYLE_BALL_JUMP)
            mBackgroundObtainStateDrawable = a.getDrawable(R.styleable.DownloadProgressButton_progress_btn_obtain_state_background)
            mBackgroundUpdateStateDrawable = a.getDrawable(R.styleable.DownloadProgressButton_progress_btn_update_state_background)
            mBackgroundFinishStateDrawable = a.getDrawable(R.styleable.DownloadProgressButton_progress_btn_finish_state_background)
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle()
        }
    }

    /**
     * Sets the 0..100 range, turns the border on and builds the two paints; the state starts as
     * STATE_NORMAL.
     */
    private fun init() {
        maxProgress = 100
        minProgress = 0
        progress = 0f
        isShowBorder = true
        mBackgroundPaint = Paint()
        mBackgroundPaint!!.isAntiAlias = true
        mBackgroundPaint!!.style = Paint.Style.FILL
        mTextPaint = Paint()
        mTextPaint!!.isAntiAlias = true
        mTextPaint!!.textSize = btnTextSize
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Puts the view on a software layer using the text paint; the SRC_ATOP fill in
            // drawBackground draws onto this layer.
            setLayerType(View.LAYER_TYPE_SOFTWARE, mTextPaint)
        }
        mState = STATE_NORMAL
        invalidate()
    }

    private fun setupAnimations() {
        // Each run animates 0 to 1 over 500 ms.
        mProgressAnimation = ValueAnimator.ofFloat(0f, 1f).setDuration(500)
        mProgressAnimation.addUpdateListener(AnimatorUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // Each frame closes the gap by the animated fraction of what remains. For example,
            // with progress 20 and target 60, a frame with value 0.25 gives 20 + 40 * 0.25 = 30.
            progress = progress + (mToProgress - progress) * value
            invalidate()
        })
        // Builds the ball animators now, so mAnimators is ready before any setState call can start
        // them.
        setBallStyle(mBallStyle)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check avoids registering twice, which EventBus rejects, when the view is attached
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The state is refreshed on each attach, so a reused or re-shown button reflects the
        // current download.
        if (gamesInfo != null) {
            checkBtnState(gamesInfo!!)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread and ignores events for other games or arrivals before a game is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(notifyGameDownloadBtnState: NotifyGameDownloadBtnState) {
        val changedGameData: GameInfos = notifyGameDownloadBtnState.gameinfo
        if (gamesInfo == null) {
            return
        }
        if (gamesInfo!!.gameId == changedGameData.gameId) {
            checkBtnState(changedGameData)
        }
    }

    /**
     * For a list refresh, only the installed or not-installed check runs; the download task state
     * is not consulted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(changedGameDatas: RefreshLocalGamesData) {
        if (gamesInfo == null) {
            return
        }
        for (game in changedGameDatas.gameInfos) {
            if (gamesInfo!!.gameId == game.gameId) {
                checkNoDownloadOrDownloadSuccessBtnState(game)
            }
        }
    }

    /*
    检查游戏还没下载或者已经下载的时候的button的状态 下载,已安装,更新
     */
    fun checkNoDownloadOrDownloadSuccessBtnState(gameInfo: GameInfos) {
        // Installed and out of date shows "更新" (update), installed and current shows "启动"
        // (launch), and not installed shows "获取" (get).
        val exitstGame = GameManager.isExitstGame(gameInfo.gameId)
        if (exitstGame) {
            if (GameManager.isGameNeedUpdate(gameInfo)) {
                setState(STATE_UPDATE)
                setCurrentText("更新")
            } else {
                setState(STATE_FINISH)
                setCurrentText("启动")
            }
        } else {
            setState(STATE_NORMAL)
            setCurrentText("获取")
        }
    }

    /*
    检查游戏当前允许状态的时候的button的状态 下载中,已累计安装失败,手动暂停
     */
    fun checkBtnState(gameInfo: GameInfos) {
        // Maps the download task's state for this game's room to a button state and label.
        val gameRoom: String = gameInfo.gameRoom
        val gameZipName: String = GameManager.GetGameZipName(gameRoom)
        // The task is identified by the room, the zip name from the room and the temporary path.
        val task = GlobalScope.download(gameRoom, gameZipName, GameManager.GetTemporaryPath())
        val state = task.state
        when (state) {
            is State.None -> {//初始化button
                checkNoDownloadOrDownloadSuccessBtnState(gameInfo)
            }
            is State.Waiting -> {//开始下载,刷新button
                val progress = state.progress
                // Waiting and Stopped store the progress first, then switch state and replace the
                // label, so only the fill shows progress; Downloading keeps the percent label.
                setProgressText("", progress.percent().toFloat())
                setState(STATE_WAITING)
                setCurrentText("等待")
            }
            is State.Failed -> {//下载失败,初始化button
                // A failed download shows a toast, removes the task and resets the button to "获取".
                ToastUtils.showLong("下载失败")
                task.remove()
                setState(STATE_NORMAL)
                setCurrentText("获取")
            }
            is State.Stopped -> {//手动暂停,刷新button
                val progress = state.progress
                setProgressText("", progress.percent().toFloat())
                setState(STATE_PAUSE)
                setCurrentText("继续")
            }
            is State.Downloading -> {//下载中,刷新button
                setState(STATE_DOWNLOADING)
                val progress = state.progress
                setProgressText("", progress.percent().toFloat())
            }
            is State.Succeed -> {//下载成功,开启解压任务
                // The state is set before the coroutine starts, so the balls animate while the
                // unzip runs off the main thread.
                setState(STATE_UNZIPING)
                setProgressText("", state.progress.percent().toFloat())
                GlobalScope.launch {
                    // If the game is already installed and current, no unzip is done. Either way
                    // the button state is recomputed afterwards. The check and the unzip hold
                    // GameManager's lock, so a second Succeed for the same game waits and then
                    // finds it installed.
                    synchronized(GameManager) {
                    if(GameManager.isExitstGame(gameInfo.gameId) && !GameManager.isGameNeedUpdate(gameInfo)){

                    }else{
                        val gameZipPath: String = GameManager.GetTemporaryPath() + gameZipName
                        // A failed unzip is not an installed game: the game is saved only after it.
                        if (GameManager.UnzipAndMoveGameFiles(gameZipPath, gameZipName)) {
                            GameManager.saveLmGameData(gameInfo) //保存game实体类
                        }
                        task.remove()
                    }
                    }
                    // The final state is chosen on the main thread, because view methods must run
                    // there.
                    withContext(Dispatchers.Main) { //刷新btn状态
                        checkNoDownloadOrDownloadSuccessBtnState(gameInfo)
                    }
                }
            }
        }
    }

    /**
     * Edit mode skips custom drawing because the paints and animators were never created there.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode) {
            return
        }
        drawing(canvas)
    }

    private fun drawing(canvas: Canvas) {
        // Background is drawn first because it computes mProgressPercent, which the text pass
        // reads.
        drawBackground(canvas)
        drawTextAbove(canvas)
    }

    private fun drawBackground(canvas: Canvas) {
        // The inset bounds are rebuilt from the measured size on every draw. With a 200×60 view
        // and a border of 6 they are (6, 6, 194, 54).
        mBackgroundBounds = RectF()
        mBackgroundBounds!!.left = if (isShowBorder) borderWidth else 0f
        mBackgroundBounds!!.top = if (isShowBorder) borderWidth else 0f
        mBackgroundBounds!!.right = measuredWidth.toFloat() - if (isShowBorder) borderWidth else 0f
        mBackgroundBounds!!.bottom = measuredHeight.toFloat() - if (isShowBorder) borderWidth else 0f
        // The border is stroked in mBackgroundColor; the fill that follows uses the same bounds.
        if (isShowBorder) {
            mBackgroundPaint!!.style = Paint.Style.STROKE
            mBackgroundPaint!!.color = mBackgroundColor
            mBackgroundPaint!!.strokeWidth = borderWidth
            canvas.drawRoundRect(mBackgroundBounds!!, buttonRadius, buttonRadius, mBackgroundPaint!!)
        }
        mBackgroundPaint!!.style = Paint.Style.FILL
        when (mState) {
            STATE_NORMAL -> {
                mBackgroundPaint!!.color = mBackgroundSecondColor
                canvas.drawRoundRect(mBackgroundBounds!!, buttonRadius, buttonRadius, mBackgroundPaint!!)
            }
            STATE_WAITING ->{
                mBackgroundPaint!!.color = mBackgroundSecondColor
                canvas.drawRoundRect(mBackgroundBounds!!, buttonRadius, buttonRadius, mBackgroundPaint!!)
            }
            STATE_UPDATE -> {
                mBackgroundPaint!!.color = mBackgroundSecondColor
                canvas.drawRoundRect(mBackgroundBounds!!, buttonRadius, buttonRadius, mBackgroundPaint!!)
            }
            STATE_DOWNLOADING,STATE_PAUSE -> {
                // With progress 50 and max 100 the fraction is 0.5, and the fill runs from left to
                // right * 0.5, for example 6 to 97 when right is 194.
                mProgressPercent = progress / (maxProgress + 0.0f)
                mBackgroundPaint!!.color = mBackgroundSecondColor
                canvas.save()
                canvas.drawRoundRect(mBackgroundBounds!!, buttonRadius, buttonRadius, mBackgroundPaint!!)
                // SRC_ATOP paints the fill only where the rounded track is already drawn, so the
                // fill keeps the rounded corners.
                val mode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
                mBackgroundPaint!!.color = mBackgroundColor
                mBackgroundPaint!!.xfermode = mode
                canvas.drawRect(
                    mBackgroundBounds!!.left,
                    mBackgroundBounds!!.top,
                    mBackgroundBounds!!.right * mProgressPercent,
                    mBackgroundBounds!!.bottom,
                    mBackgroundPaint!!
                )
                // The xfermode is cleared after restoring, so later draws with this paint are not
                // composited.
                canvas.restore()
                mBackgroundPaint!!.xfermode = null
            }
            STATE_UNZIPING -> {//通用的背景
                mBackgroundPaint!!.color = mBackgroundColor
                canvas.drawRoundRect(mBackgroundBounds!!, buttonRadius, buttonRadius, mBackgroundPaint!!)
            }
            STATE_FINISH -> {//通用的背景
                mBackgroundPaint!!.color = mBackgroundColor
                canvas.drawRoundRect(mBackgroundBounds!!, buttonRadius, buttonRadius, mBackgroundPaint!!)
            }
            else -> {

            }
        }
    }

    private fun drawTextAbove(canvas: Canvas) {
        // Centres the text vertically. Ascent is negative, so with ascent -28 and descent 8 the
        // baseline is height/2 + 10.
        val textPos = (canvas.height / 2).toFloat() - (mTextPaint!!.descent() / 2 + mTextPaint!!.ascent() / 2)
        if (mCurrentText == null) {
            mCurrentText = ""
        }
        val textLength = mTextPaint!!.measureText(mCurrentText.toString())
        mTextBottomBorder = textPos
        // The right text edge; the balls are placed from here.
        mTextRightBorder = (measuredWidth + textLength) / 2
        when (mState) {
            STATE_NORMAL -> {
                mTextPaint!!.shader = null
                mTextPaint!!.color = textObtainColor
                canvas.drawText(
                    mCurrentText.toString(),
                    (measuredWidth - textLength) / 2,
                    textPos,
                    mTextPaint!!
                )
            }
            STATE_WAITING -> {
                mTextPaint!!.shader = null
                mTextPaint!!.color = textObtainColor
                canvas.drawText(
                    mCurrentText.toString(),
                    (measuredWidth - textLength) / 2,
                    textPos,
                    mTextPaint!!
                )
            }
            STATE_UPDATE -> {
                mTextPaint!!.shader = null
                mTextPaint!!.color = textUpdateColor
                canvas.drawText(
                    mCurrentText.toString(),
                    (measuredWidth - textLength) / 2,
                    textPos,
                    mTextPaint!!
                )
            }
            STATE_DOWNLOADING,STATE_PAUSE -> {
                // Picks the text colour by where the fill edge falls. For a width of 200 and a
                // text width of 40, the text spans 80..120. A fraction of 0.5 puts the edge at
                // 100, which is 20 px into the text, so the split point is 0.5.
                val progressPosX: Float = measuredWidth * mProgressPercent
                val textStart: Float = measuredWidth / 2 - textLength / 2
                val textEnd: Float = measuredWidth / 2 + textLength / 2
                val textProgress: Float = progressPosX - (measuredWidth / 2 - textLength / 2)
                val progress: Float = textProgress / textLength
                if (progressPosX <= textStart) {
                    mTextPaint!!.shader = null
                    mTextPaint!!.color = mTextColor
                } else if (textStart < progressPosX && progressPosX <= textEnd) {
                    // Two colour stops only 0.001 apart make a hard edge, with the covered colour
                    // to the left of the split and mTextColor to the right.
                    mProgressTextGradient = LinearGradient(
                        (measuredWidth - textLength) / 2, 0f, (measuredWidth + textLength)
                                / 2, 0f, intArrayOf(
                            textCoverColor, mTextColor
                        ), floatArrayOf(progress, progress + 0.001f), Shader.TileMode.CLAMP
                    )
                    mTextPaint!!.setColor(mTextColor)
                    mTextPaint!!.setShader(mProgressTextGradient)
                } else {
                    mTextPaint!!.shader = null
                    mTextPaint!!.color = textCoverColor
                }
                canvas.drawText(
                    mCurrentText.toString(),
                    (measuredWidth - textLength) / 2,
                    textPos,
                    mTextPaint!!
                )
            }
            STATE_UNZIPING -> {//解压
                mTextPaint!!.shader = null
                mTextPaint!!.color = textCoverColor
                canvas.drawText(
                    mCurrentText.toString(),
                    (measuredWidth - textLength) / 2,
                    textPos,
                    mTextPaint!!
                )
                // The balls use the text paint, so they take textCoverColor here.
                drawLoadingBall(canvas)
            }
            STATE_FINISH-> {//通用的背景
                mTextPaint!!.shader = null
                mTextPaint!!.color = textFinishColor
                canvas.drawText(
                    mCurrentText.toString(),
                    (measuredWidth - textLength) / 2,
                    textPos,
                    mTextPaint!!
                )
            }
            else -> {

            }
        }
    }

    /**
     * 画圆球
     *
     * @param canvas
     */
    fun drawLoadingBall(canvas: Canvas) {
        for (i in 0..2) {
            canvas.save()
            // The balls are placed past the text's right edge at +10, +26 and +42 px (10 + 12i +
            // 4i) and sit on the baseline.
            canvas.translate(
                mTextRightBorder + 10 + mBallRadius * 2 * i.toFloat() + mBallSpacing * i,
                mTextBottomBorder
            )
            canvas.drawCircle(0f, translateYFloats[i], mBallRadius * scaleFloats[i], mTextPaint!!)
            canvas.restore()
        }
    }

    private fun startAnimators() {
        // Requires mAnimators to have been built by setBallStyle.
        for (i in 0 until mAnimators!!.size) {
            val animator = mAnimators!![i]
            animator.start()
        }
    }

    private fun stopAnimators() {
        if (mAnimators != null) {
            for (animator in mAnimators!!) {
                // end() moves each animator to its final value, so the balls stop at their resting
                // scale or offset.
                if (animator != null && animator.isStarted) {
                    animator.end()
                }
            }
        }
    }

    /**
     * 创建小球波纹动画
     *
     * @return
     */
    fun createBallPulseAnimators(): ArrayList<ValueAnimator> {
        // Each ball scales 1 → 0.3 → 1 over 750 ms, forever, with start delays of 120, 240 and 360
        // ms so the balls pulse in sequence.
        val animators = ArrayList<ValueAnimator>()
        val delays = intArrayOf(120, 240, 360)
        for (i in 0..2) {
            val scaleAnim: ValueAnimator =
                ValueAnimator.ofFloat(1.0f, 0.3f, 1.0f).setDuration(750)
            scaleAnim.repeatCount = ValueAnimator.INFINITE
            scaleAnim.startDelay = delays[i].toLong()
            scaleAnim.addUpdateListener { animation ->
                scaleFloats[i] = animation.animatedValue as Float
                postInvalidate()
            }
            animators.add(scaleAnim)
        }
        return animators
    }

    /**
     * 创建小球跳动动画
     *
     * @return
     */
    fun createBallJumpAnimators(): ArrayList<ValueAnimator> {
        val animators = ArrayList<ValueAnimator>()
        val delays = intArrayOf(70, 140, 210)
        for (i in 0..2) {
            // Each ball rises by one diameter and falls back over 600 ms, forever, with delays of
            // 70, 140 and 210 ms. The start and end values come from mTextBottomBorder as it is
            // when the animators are created.
            val translateAnim = ValueAnimator.ofFloat(
                mTextBottomBorder,
                mTextBottomBorder - mBallRadius * 2,
                mTextBottomBorder
            )
                .setDuration(600)
            translateAnim.repeatCount = ValueAnimator.INFINITE
            translateAnim.startDelay = delays[i].toLong()
            translateAnim.addUpdateListener { animation ->
                translateYFloats[i] = animation.animatedValue as Float
                postInvalidate()
            }
            animators.add(translateAnim)
        }
        return animators
    }

    /**
     * Scales by screen density and truncates; for example, a density of 2.75 and 2 dp give 5 px.
     */
    private fun dp2px(dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (scale * dp).toInt()
    }

    fun getTextColor(): Int {
        return mTextColor
    }

    /**
     * Stores the colour for the custom drawing only, without calling the TextView version and
     * without requesting a redraw.
     */
    override fun setTextColor(textColor: Int) {
        this.mTextColor = textColor
    }


    /**
     * Ball styles match the progress_btn_ball_style attribute values; the states are the values
     * stored in mState.
     */
    companion object {
        const val STYLE_BALL_PULSE = 1
        const val STYLE_BALL_JUMP = 2

        /**
         * 正常(空闲)状态
         */
        const val STATE_NORMAL = 0
        /**
         * Waiting and update draw like normal: a light background with plain text. Download and
         * pause share the progress fill.
         */
        const val STATE_WAITING = 1
        const val STATE_UPDATE = 2
        const val STATE_DOWNLOADING = 3
        const val STATE_PAUSE = 4
        /**
         * 已下载完
         */
        const val STATE_UNZIPING = 5
        /**
         * 已下载完
         */
        const val STATE_FINISH = 6
        const val SCALE = 1.0f

    }
}
