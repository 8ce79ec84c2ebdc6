/*
 * Turns single taps on an overlay into step-score markers. When ready, fractionSelect and
 * STEP_SCORE all hold, onTouchEvent counts presses, and a short tap posts a delayed check that
 * calls addScoreAt only after exactly one press. addScoreAt caps the step against a full score
 * read from ScoreActivity; addScoreView then adds an AnswerScoringView child with its
 * QuestionEntity and notifies onAnswerScoreChangeListener. startScoring, stopScoring, resetScore
 * and removeScoreView keep totalScore, questionEntityList and the child views in step.
 */
package com.dratalio.talos.widget.answer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dratalio.talos.entity.QuestionEntity
import com.dratalio.talos.score.dialog.MarkingScores
import com.dratalio.talos.ui.activity.ScoreActivity
import com.alnevel.library.bridge.annotation.ToolType
import com.alnevel.library.bridge.view.DensityUtil
import com.alnevel.library.bridge.view.NumberUtil
import com.alnevel.library.bridge.view.ToastUtil

/**
 * 类描述：主观题打分遮罩
 */
class AnswerScoringContainerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**当前每步打分的分值*/
    var currentStepScore: Float = 0f
    /**当前用户已打的总分*/
    var totalScore: Float = 0f
    /**满分*/
    var fullScore: Float = 0f
    /**当前评分类型*/
    var editType:ToolType = ToolType.NONE
    /**评分组件是否准备好*/
    var ready = false
    /**输入分数部分是否选择了*/
    var fractionSelect = false
    /**存储当前用户打分的数据*/
    var questionEntityList = ArrayList<QuestionEntity>()

    /**分数改变监听器*/
    var onAnswerScoreChangeListener: AnswerListener? = null

    /**属性值*/
    var attrs: AttributeSet? = null

    /**按下次数*/
    private var pressCount = 0
    /**按下的X坐标*/
    private var downX  = 0f
    /** 按下的Y坐标*/
    private var downY  = 0f
    /** 抬起的X坐标*/
    private var upX = 0f
    /** 抬起的Y坐标*/
    private var upY  = 0f

    /**延迟时间*/
    private val delayMillis = 300
    /**
     * Main-thread handler that holds the delayed single-tap check posted on ACTION_UP.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**最小的滑动距离，防抖，误差处理*/
    private var touchSlop = 0

    /**
     * Keeps the attrs argument and reads the system touch slop, the distance under which a down-up
     * pair counts as a tap rather than a drag.
     */
    init {
        this.attrs = attrs
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop              // touch认为滑动的最小距离
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touches are only read when scoring is ready, a fraction is selected and a tool is
        // active; both branches still hand the event to FrameLayout.
        if(ready&&fractionSelect&&editType!=ToolType.NONE){
            when (event!!.action and MotionEvent.ACTION_MASK) {
                //手指按下时
                MotionEvent.ACTION_DOWN -> {
                    // Only STEP_SCORE counts presses, so pressCount measures taps inside one 300
                    // ms window.
                    if(editType == ToolType.STEP_SCORE) {
                        pressCount++
                    }

                    downX = event.x
                    downY = event.y
                }
                //手指弹起时
                MotionEvent.ACTION_UP -> {
                    upX = event.x
                    upY = event.y
                    val x = event.x
                    val y = event.y
                    // A tap must move less than touchSlop on both axes. The delayed check adds a
                    // score only when pressCount is 1; a second tap within 300 ms raises it to 2,
                    // so a double tap adds nothing, and clearing all callbacks drops the check the
                    // second tap posted.
                    if(Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) <touchSlop && editType == ToolType.STEP_SCORE){
                        handler.postDelayed({
                            if(pressCount == 1){
                                addScoreAt(x, y)
                            }
                            pressCount = 0
                            handler.removeCallbacksAndMessages(null)
                        }, delayMillis.toLong())
                    }else{
                        pressCount = 0
                    }
                }
            }
            return super.onTouchEvent(event)
        }else{
            //否则交给系统处理
            return super.onTouchEvent(event)
        }

    }

    /**
     * Picks the full score that caps this step, shows a toast and stops if the step would pass it,
     * otherwise adds the step to totalScore and places a marker at the tap point; a zero
     * currentStepScore returns at once.
     */
    private fun addScoreAt(x: Float, y: Float) {
        if (currentStepScore == 0f) {
            return
        }
        var currentSelectedQuestion = -1
        var maxScore = 0f
        // In ScoreActivity, question mode caps by the selected question's fullFraction and stops
        // when none is selected; otherwise the paper score caps. Elsewhere maxScore stays 0.
        if (context != null && context is ScoreActivity) {
            val scoreActivity = context as ScoreActivity
            if (scoreActivity.isQuestionMode) {
                //获取当前选中的题目
                currentSelectedQuestion = MarkingScores.selectedItemIndex(scoreActivity.dragData)
                //没有选择题目，什么都不做
                if (currentSelectedQuestion == -1) {
                    return
                }
                //获取到当前的题目
                val metaData = scoreActivity.dragData[currentSelectedQuestion]
                //当前题目的满分
                maxScore = NumberUtil.toFloat(metaData.fullFraction)
            } else {
                //全分值模式
                maxScore = scoreActivity.paperScore.toFloat()
            }
        }

        // A cap of 0 falls back to the fullScore field checked against totalScore: fullScore 10,
        // totalScore 8 and step 3 give 11 > 10, so the toast shows and nothing is added.
        if (maxScore == 0f) {
            //这里做个保护
            maxScore = fullScore
            if (totalScore + currentStepScore > maxScore) {
                ToastUtil.show("不能超过总分")
                return
            }
        } else {
            //满分为指定分值
            //当前已经打的分值
            val currentScore = if (currentSelectedQuestion == -1) totalScore else sumScoreOfStep(currentSelectedQuestion)
            if (currentScore + currentStepScore > maxScore) {
                ToastUtil.show(if (currentSelectedQuestion == -1) "不能超过满分" else "不能超过小题满分")
                return
            }
        }

        totalScore += currentStepScore
        addScoreView(maxScore, currentSelectedQuestion, x, y)
    }


    /**
     * 更新打分视图，并将新的分值更新到对应的题目
     */
    private fun addScoreView(fullScore: Float, currentSelectedQuestion: Int, x: Float, y: Float) {
        val textStr = NumberUtil.formatNumber(currentStepScore)
        val fullScoreStr = NumberUtil.formatNumber(fullScore)

        val questionEntity = QuestionEntity("", textStr, fullScoreStr, false)

        // The same QuestionEntity goes into the list and onto the view, so removeScoreView can
        // later drop it from the list through that view.
        questionEntityList.add(questionEntity)
        //获取一个打分的View
        val scoreControlView = AnswerScoringView(context)
        //设置打分数据
        scoreControlView.questionEntity = questionEntity
        //设置打分监听
        scoreControlView.onAnswerScoreChangeListener = onAnswerScoreChangeListener
        //设置父布局
        scoreControlView.setParentView(this)
        //设置当前选择的题目
        scoreControlView.relativeDragViewPos = currentSelectedQuestion
        //设置文本
        scoreControlView.setScoreText("+" + NumberUtil.formatNumber(currentStepScore))

        val layoutParams = buildLayoutParams(x, y)
        //设置布局参数
        scoreControlView.layoutParams = layoutParams
        //添加打分View
        addView(scoreControlView)

        //触发已添加回调
        if (this.onAnswerScoreChangeListener != null) {
            this.onAnswerScoreChangeListener!!.onScoreViewsChanged(questionEntity)
        }
    }

    /**
     * 创建布局的位置
     */
    private fun buildLayoutParams(xPos: Float, yPos: Float): ViewGroup.LayoutParams {
        val scoreLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        scoreLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        scoreLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        val scoreWidth = DensityUtil.dp2px(context, 70f)
        val scoreHeight = DensityUtil.dp2px(context, 112f)
        scoreLayoutParams.leftMargin = computeLeftMargin(xPos, scoreWidth)
        scoreLayoutParams.topMargin = computeTopMargin(yPos, scoreHeight)

        return scoreLayoutParams
    }


    /**
     * Keeps the marker inside the width: past the right edge it is pinned 5dp from the right,
     * within half a marker width of the left edge it sits 5dp in, else it starts 15dp left of x.
     * At 3x density with measuredWidth 1000, width 210 and x 900 this gives 1000 - 210 - 15 = 775.
     */
    private fun computeLeftMargin(xPos: Float, scoreWidth: Int): Int {
        var leftMargin: Int
        if (xPos + scoreWidth > measuredWidth) {
            leftMargin = measuredWidth - scoreWidth - DensityUtil.dp2px(context, 5f)
        } else {
            if (xPos - scoreWidth / 2f < 0) {
                leftMargin = DensityUtil.dp2px(context, 5f)
            } else {
                leftMargin = xPos.toInt() - DensityUtil.dp2px(context, 15f)
            }
        }
        return leftMargin
    }

    /**
     * Same clamping vertically: past the bottom it aligns to the bottom edge, near the top it sits
     * 5dp down, else it is centred on y and moved 2dp down; height 336 and y 600 at 3x density
     * give 600 - 168 + 6 = 438.
     */
    private fun computeTopMargin(yPos: Float, scoreHeight: Int): Int {
        var topMargin: Int
        if (yPos + scoreHeight > measuredHeight) {
            topMargin = measuredHeight - scoreHeight
        } else {
            if (yPos - scoreHeight / 2f < 0) {
                topMargin = DensityUtil.dp2px(context, 5f)
            } else {
                topMargin = yPos.toInt() - scoreHeight / 2 + DensityUtil.dp2px(context, 2f)
            }
        }
        return topMargin
    }




    /**
     * 重置打分
     */
    fun resetScore() {
        // Clears scores and markers but leaves ready, editType and currentStepScore, so taps keep
        // scoring.
        totalScore = 0f
        removeAllViews()
        questionEntityList.clear()
    }

    /**
     * 清除所有View
     */
    fun clearViews() {
        // Removes markers only; totalScore and questionEntityList keep their values.
        removeAllViews()
    }

    /**
     * 启动打分
     */
    fun startScoring() {
        // Turns on step scoring from a clean state and shows the overlay; fractionSelect must
        // still be true before taps score.
        this.ready = true
        this.editType = ToolType.STEP_SCORE
        totalScore = 0f
        questionEntityList.clear()
        //移除所有的子View
        removeAllViews()
        //设置组件可以显示
        visibility = View.VISIBLE
    }

    /**
     * 关闭打分功能
     */
    fun stopScoring() {
        // Undoes all that startScoring sets, also zeroes currentStepScore and pressCount, and
        // hides the overlay.
        editType = ToolType.NONE
        totalScore = 0f
        currentStepScore = 0f
        this.pressCount = 0
        ready = false
        questionEntityList.clear()
        //移除所有的子View
        removeAllViews()
        //设置组件不可见
        visibility = View.GONE

    }


    /**
     * 计算一个大题下面的所有打分
     */
    fun sumScoreOfStep(relativeQuestionIndex: Int): Float {
        //通过大题指定index找到我的相关View
        val itemCount = this@AnswerScoringContainerView.childCount
        // Sums the fraction of every child tied to relativeQuestionIndex; each child is cast to
        // AnswerScoringView, so only such views may be added here.
        var finishScore = 0f
        for (i in 0 until itemCount) {
            val childAt = getChildAt(i) as AnswerScoringView
            if (childAt.relativeDragViewPos == relativeQuestionIndex) {
                //找到所属当前大题的View
                val score = childAt.questionEntity?.fraction
                finishScore += NumberUtil.toFloat(score)
            }
        }
        return finishScore
    }

    /**
     * 移除打分项目
     */
    fun removeScoreView(scoreView: AnswerScoringView) {
        // Undoes one marker: subtracts its fraction from totalScore, drops its entity from the
        // list and removes the view.
        totalScore -= NumberUtil.toFloat(scoreView.questionEntity?.fraction)
        questionEntityList.remove(scoreView.questionEntity)
        removeView(scoreView)
    }

    /**
     * 扣掉指定数量的分
     */
    fun subtractScore(subtract: Int) {
        // Changes totalScore only; the markers and questionEntityList stay as they are.
        totalScore -= subtract
    }

    /**
     * 加上指定数量的分
     */
    fun addScore(addScore: Int) {
        totalScore += addScore
    }
}
