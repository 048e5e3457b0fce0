/*
 * Shows a bar chart of questions answered, either per day for a week or a month or per month for a
 * year, plus stat cards for the busiest day, the total in the visible range and, when a study goal
 * is set, the number of days the goal was met. Data comes in through questionCounts, a map from
 * formatted date strings to counts; assigning it redraws everything. The period buttons reset
 * calendarRangeStart to the period containing today, and the previous and next buttons shift it by
 * one period; both paths end in refreshChartData. That method first recomputes the lifetime stats,
 * then walks the range day by day to build bar entries, axis labels and the total. setupChart must
 * run before any refresh, because it creates barDataSet and, through its initial week selection,
 * calendarRangeStart.
 */
package com.qualadex.android.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.IntDef
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.StudyGoalHelper
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.databinding.ChartMarkerPoleBinding
import com.qualadex.android.databinding.ChartMarkerViewBinding
import com.qualadex.android.databinding.ProgressMetricsBinding
import com.qualadex.android.databinding.ProgressMetricsInfoBinding
import com.qualadex.android.model.QuestionsAnsweredCountState
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import org.apache.commons.lang3.time.DateFormatUtils
import org.apache.commons.lang3.time.DateUtils
import unnamed.AppUtils

class ProgressMetricsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToParent true adds the layout's views directly to this FrameLayout.
     */
    private val binding = ProgressMetricsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The goal is read once at construction, so later changes show only in a new view. A value of
     * zero or less hides the days-goal card and the goal limit line.
     */
    private val studyGoal  = StudyGoalHelper.getUserStudyGoal(context)
    
    /**
     * Assigned only by onDaysGoalMetInflated when studyGoal is positive. Every read sits behind
     * the same check, and any unguarded read would throw because the property is lateinit.
     */
    private lateinit var daysGoalMetBinding: ProgressMetricsInfoBinding
    /**
     * Created once in setupChart and reused; each refresh only swaps its values.
     */
    private lateinit var barDataSet: BarDataSet
    /**
     * First day of the visible period. refreshChartData works on a clone, so this value moves only
     * through period changes, the previous and next buttons, or Today.
     */
    private lateinit var calendarRangeStart: Calendar
    @FilterType
    private var selectedFilterType = 0
    /**
     * Highest single-day count in the whole map, not just the visible range. It feeds the grey
     * limit line and the axis stretch.
     */
    private var mostAnsweredValue: Int = 0
    /**
     * Keys must match QuestionsAnsweredCountState.getFormattedDate output, and updateLifeTimeStats
     * parses them as yyyy-MM-dd. Only assigning a new map runs the setter; changing the current
     * map in place does not redraw. The initial empty map is stored without the setter, so nothing
     * is drawn before setupChart.
     */
    var questionCounts: HashMap<String, Int> = HashMap()
        set(value) {
            field = value
            refreshChartData()
        }

    init {
        binding.week.setOnClickListener { onWeekClick(this, it) }
        binding.month.setOnClickListener { onMonthClick(this, it) }
        binding.year.setOnClickListener { onYearClick(this, it) }
        binding.btnPrevious.setOnClickListener { onPreviousClick(this, it) }
        binding.btnNext.setOnClickListener { onNextClick(this, it) }
        binding.btnToday.setOnClickListener { onTodayClick(this, it) }

        binding.rangeTotalHolder.root.setBackgroundResource(R.drawable.bg_progress_metrics_stat_1)

        binding.mostAnsweredHolder.apply {
            root.setBackgroundResource(R.drawable.bg_progress_metrics_stat_2)
            additionalInfoHolder.visibility = VISIBLE
            label.setText(R.string.most_answered_in_one_day)
        }

        // The listener is attached before inflate() so that daysGoalMetBinding is assigned before
        // any refresh reads it.
        if (studyGoal > 0) {
            binding.daysGoalMetHolder.apply {
                setOnInflateListener { stub, inflated -> onDaysGoalMetInflated(this@ProgressMetricsView, stub, inflated) }
                inflate()
            }
        }

        // This comes last because setupChart ends by selecting the week filter, which triggers the
        // first refresh and needs the bindings set up above.
        setupChart()
    }

    /**
     * Appends one bar and its label for the calendar's day and returns that day's count so callers
     * can add up the range. The x value is the current list size, so bars sit at 0, 1, 2 and so
     * on. The entry carries the day's millis, which the selection listener and the marker read
     * back. Week labels are the first letter of the day name, so a Monday shows "M"; other ranges
     * show the day of the month.
     */
    private fun addBarEntryAsDate(calendar: Calendar, entries: ArrayList<BarEntry>, xAxisLabels: ArrayList<String>, filterType: Int): Int {
        val xAxisLabel = if (filterType == FilterType.WEEK) DateFormatUtils.format(calendar, "EEE").substring(0, 1) else DateFormatUtils.format(calendar, "d")
        xAxisLabels.add(xAxisLabel)
        val dateString = QuestionsAnsweredCountState.getFormattedDate(calendar)
        val questionsAnsweredCount = getDateQuestionCount(dateString)
        entries.add(BarEntry(entries.size.toFloat(), questionsAnsweredCount.toFloat(), calendar.timeInMillis))
        return questionsAnsweredCount
    }

    /**
     * Moves the range start by one period in either direction and redraws. The start is already on
     * day 1 of a month or year, or on a Monday, so adding whole periods keeps it aligned. In week
     * mode a start on the 3rd moves to the 10th.
     */
    private fun changeDateRange(isNext: Boolean) {
        val index = if (isNext) 1 else -1
        val periodType: String
        when (selectedFilterType) {
            FilterType.MONTH -> {
                periodType = context.getString(R.string.value_month)
                calendarRangeStart.add(Calendar.MONTH, index)
            }
            FilterType.YEAR -> {
                periodType = context.getString(R.string.value_year)
                calendarRangeStart.add(Calendar.YEAR, index)
            }
            else -> {
                periodType = context.getString(R.string.value_week)
                calendarRangeStart.add(Calendar.DAY_OF_MONTH, 7 * index)
            }
        }
        Debug.v("New range start date: %s", calendarRangeStart.time)

        val eventName = context.getString(if (isNext) R.string.event_selected_next_time_period else R.string.event_selected_previous_time_period) 
        Analytics.trackEvent(context, eventName, hashMapOf(context.getString(R.string.property_period_type) to periodType))
        refreshChartData()
    }

    private fun getDateQuestionCount(dateString: String): Int {
        val questionsAnsweredCount = questionCounts[dateString]
        Debug.v("Date: %s; Count: %s", dateString, questionsAnsweredCount)
        // A date that is not in the map counts as zero.
        return questionsAnsweredCount ?: 0
    }

    /**
     * Resets the range to the period that contains today; the Today button also calls this
     * directly. The current time of day is kept, which is harmless because isSameDay ignores it.
     */
    private fun onSelectedFilterTypeUpdated() {
        val periodType: String
        calendarRangeStart = Calendar.getInstance()
        when (selectedFilterType) {
            FilterType.MONTH -> {
                periodType = context.getString(R.string.value_month)
                calendarRangeStart.set(Calendar.DAY_OF_MONTH, 1)
            }
            FilterType.YEAR -> {
                periodType = context.getString(R.string.value_year)
                calendarRangeStart.set(Calendar.DAY_OF_YEAR, 1)
            }
            else -> {
                periodType = context.getString(R.string.value_week)
                // firstDayOfWeek is set before DAY_OF_WEEK so that Calendar resolves the day
                // within a week that starts on Monday. On a Sunday the start therefore moves back
                // six days, not forward one.
                calendarRangeStart.firstDayOfWeek = Calendar.MONDAY
                calendarRangeStart.set(Calendar.DAY_OF_WEEK, calendarRangeStart.firstDayOfWeek)
            }
        }
        Debug.v("Selected filter: %s; Range start date: %s", selectedFilterType, calendarRangeStart.time)
        val eventName = context.getString(R.string.event_toggled_questions_answered_time_period)
        Analytics.trackEvent(context, eventName, hashMapOf(context.getString(R.string.property_period_type) to periodType))
        refreshChartData()
    }

    /**
     * index records the position of today's bar so it can be highlighted; it stays -1 when today
     * is outside the range.
     */
    private fun refreshChartData() {
        updateLifeTimeStats()

        val calendarStart = calendarRangeStart.clone() as Calendar
        val calendarToday = Calendar.getInstance()
        val entries = ArrayList<BarEntry>()
        val xAxisLabels = ArrayList<String>()

        var dateRangeText = ""
        var periodLabel = ""
        var index = -1
        var totalQuestionsAnswered = 0
        when (selectedFilterType) {
            FilterType.MONTH -> {
                periodLabel = context.getString(R.string.month)
                dateRangeText = DateFormatUtils.format(calendarStart, "MMM yyyy")
                // A do-while is needed because the start is on day 1, which is also the stop
                // condition. The loop ends when the day wraps back to 1, giving for example 30
                // bars for a 30-day month.
                do {
                    if (DateUtils.isSameDay(calendarToday, calendarStart)) {
                        index = entries.size
                    }
                    totalQuestionsAnswered += addBarEntryAsDate(calendarStart, entries, xAxisLabels, selectedFilterType)
                    calendarStart.add(Calendar.DAY_OF_MONTH, 1)
                } while (calendarStart.get(Calendar.DAY_OF_MONTH) != 1)
            }
            FilterType.YEAR -> {
                periodLabel = context.getString(R.string.year)
                dateRangeText = DateFormatUtils.format(calendarStart, "yyyy")
                // The outer loop adds one bar per month and ends when the month wraps to January,
                // so there are always 12 bars. When the inner loop meets today, entries.size is
                // the index of the current month's bar.
                do {
                    val month = DateFormatUtils.format(calendarStart, "MMM")
                    xAxisLabels.add(month.substring(0, 1))
                    var sumForMonth = 0
                    // Ends up holding the time of the last day of the month
                    var timeInMillis = 0L
                    do {
                        val isToday = DateUtils.isSameDay(calendarToday, calendarStart)
                        if (isToday) {
                            index = entries.size
                        }
                        val dateString = QuestionsAnsweredCountState.getFormattedDate(calendarStart)
                        sumForMonth += getDateQuestionCount(dateString)
                        timeInMillis = calendarStart.timeInMillis
                        calendarStart.add(Calendar.DAY_OF_MONTH, 1)
                    } while (calendarStart.get(Calendar.DAY_OF_MONTH) != 1)
                    totalQuestionsAnswered += sumForMonth
                    // The bar is stamped with the millis of the month's last day, so the marker
                    // and selection handler show that month.
                    entries.add(BarEntry(entries.size.toFloat(), sumForMonth.toFloat(), timeInMillis))
                } while (calendarStart.get(Calendar.MONTH) != Calendar.JANUARY)
            }
            else -> {
                periodLabel = context.getString(R.string.week)
                dateRangeText = DateFormatUtils.format(calendarStart, "MMM d - ")
                // The range text starts as the first day plus " - ", and the seventh day completes
                // it with the year, in the form "MMM d - MMM d, yyyy".
                for (i in 0..6) {
                    if (i == 6) {
                        dateRangeText += DateFormatUtils.format(calendarStart, "MMM d, yyyy")
                    }
                    if (DateUtils.isSameDay(calendarToday, calendarStart)) {
                        index = entries.size
                    }
                    totalQuestionsAnswered += addBarEntryAsDate(calendarStart, entries, xAxisLabels, selectedFilterType)
                    calendarStart.add(Calendar.DAY_OF_MONTH, 1)
                }
            }
        }

        barDataSet.values = entries
        binding.dateRange.text = dateRangeText
        binding.rangeTotalHolder.total.text = totalQuestionsAnswered.toString()
        binding.rangeTotalHolder.label.text = context.getString(R.string.questions_answered_this_x, periodLabel)
        binding.statsChart.apply {
            // The old highlight is cleared first because it refers to an x index in the previous
            // data.
            highlightValues(null)
            // When every bar is zero the axis is fixed at 25 so it still has a scale; otherwise
            // the maximum is computed automatically.
            if (barDataSet.yMax == 0f) {
                axisRight.axisMaximum = 25f
            } else {
                axisRight.resetAxisMaximum()
            }

            axisRight.apply {
                removeAllLimitLines()
                // Limit lines are day-based, so they are left off the year view, where bars are
                // monthly sums. They are also hidden when the menu group is hidden.
                if (selectedFilterType != FilterType.YEAR && binding.menuGroup.isVisible) {
                    addLimitLine(LimitLine(mostAnsweredValue.toFloat()).apply {
                        lineWidth = 1f
                        lineColor = context.getColor(R.color.mastery_grey_dark)
                    })
                    if (studyGoal > 0) {
                        addLimitLine(LimitLine(studyGoal.toFloat()).apply {
                            lineWidth = 1f
                            lineColor = context.getColor(R.color.accent_three)
                        })
                    }
                }
            }

            val refValue = max(mostAnsweredValue, studyGoal)
            val yMax = barDataSet.yMax
            // The axis is raised so the limit lines stay on screen. For example, with refValue 40,
            // spaceTop 20 and yMax 30, the maximum becomes 40 + 20 × 0.4 = 48.
            if (selectedFilterType != FilterType.YEAR && yMax < refValue) {
                axisRight.apply {
                    axisMaximum = refValue + (spaceTop * (refValue / 100f))
                }
            }

            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // The lambda captures this refresh's label list, and indexes outside it get a
                    // blank label.
                    return xAxisLabels.getOrElse(value.toInt()) { "" }
                }
            }
            data = BarData(barDataSet).apply { barWidth = 0.65f }
            if (index != -1) {
                // Passing false for callListener keeps the automatic highlight of today from
                // firing the tap analytics event.
                highlightValue(index.toFloat(), 0, false)
            }

            invalidate()
        }
    }
	
    private fun selectFilterType(@FilterType filterType: Int) {
        selectedFilterType = filterType
        onSelectedFilterTypeUpdated()
    }

    /**
     * Configures the chart once. It must create barDataSet before the final selectFilterType call,
     * because that call triggers the first refresh.
     */
    private fun setupChart() {
        val barColorRes = context.getColor(R.color.text_tertiary)
        val highlightColor = context.getColor(R.color.primary)
        // An alpha of 38 out of 255 makes the grid lines about 15% opaque.
        val gridColorRes = ColorUtils.setAlphaComponent(barColorRes, 38)

        binding.statsChart.apply {
            setFitBars(true)
            setDrawValueAboveBar(false)
            axisLeft.isEnabled = false
            legend.isEnabled = false
            description.isEnabled = false
            setPinchZoom(true)
            setHighlightPerDragEnabled(true)
            minOffset = 0f
            setExtraTopOffset(resources.getDimension(R.dimen.global_padding_small))
            setExtraBottomOffset(resources.getDimension(R.dimen.global_padding_small))
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    e?.let {
                        // Every entry built by refreshChartData carries a Long of millis, which
                        // this cast relies on.
                        val longDateMillis = e.data as Long
                        val dateTypeString = QuestionsAnsweredCountState.getFormattedDate(longDateMillis)
                        Debug.v("Selected date: %s", dateTypeString)

                        val periodTypeKey = context.getString(R.string.property_period_type)
                        val dateKey = context.getString(R.string.property_date)
                        val dataMap = hashMapOf<String, String>()
                        when (selectedFilterType) {
                            FilterType.MONTH -> {
                                dataMap[periodTypeKey] = context.getString(R.string.value_month)
                                dataMap[dateKey] = dateTypeString
                            }
                            FilterType.YEAR -> {
                                dataMap[periodTypeKey] = context.getString(R.string.value_year)
                                // For a yyyy-MM-dd string, as updateLifeTimeStats assumes, the
                                // first seven characters give the yyyy-MM month.
                                dataMap[dateKey] = dateTypeString.substring(0, 7)
                            }
                            else -> {
                                dataMap[periodTypeKey] = context.getString(R.string.value_week)
                                dataMap[dateKey] = dateTypeString
                            }
                        }

                        AppUtils.trackStringEvent(context, R.string.event_tapped_time_period, context, dataMap)
                    }
                }

                override fun onNothingSelected() {}
            })
            marker = object : MarkerView(context, R.layout.chart_marker_view) {
                private val markerBinding = ChartMarkerViewBinding.bind(getChildAt(0))
                private val markerPoleBinding: ChartMarkerPoleBinding = ChartMarkerPoleBinding.inflate(LayoutInflater.from(context), this, true)

                // Clamps the marker horizontally inside the chart. Near the left edge its left
                // side is placed at 0, near the right edge its right side is placed at the chart
                // width, and otherwise it is centered on the point. With width 200 and a chart
                // 1000 wide, posX 950 gives 150, so the marker spans 800 to 1000. The y offset of
                // -posY puts the marker's top at the chart's top.
                override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
                    val translateX = if (measuredWidth / 2f > posX) {
                        posX
                    } else if (posX - measuredWidth / 2f + measuredWidth > binding.statsChart.width) {
                        posX - measuredWidth / 2f + measuredWidth - binding.statsChart.width + measuredWidth / 2f
                    } else {
                        measuredWidth / 2f
                    }

                    return MPPointF(-translateX, -posY)
                }

                override fun refreshContent(e: Entry, highlight: Highlight) {
                    val number = e.y.toInt().toString()
                    markerBinding.descriptionNumber.text = number
                    val longDateMillis = e.data as Long
                    markerBinding.descriptionDate.text = context.getString(R.string.x_questions_date, DateFormatUtils.format(longDateMillis, if (selectedFilterType == FilterType.YEAR) "MMM, yyyy" else "MMM dd, yyyy"))

                    // The marker is measured with the new text before the offset is computed,
                    // because the offset depends on measuredWidth.
                    measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                    val offset = getOffsetForDrawingAtPoint(highlight.drawX, highlight.drawY)
                    (markerPoleBinding.root.layoutParams as RelativeLayout.LayoutParams).apply {
                        // The pole runs from below the description box down to the bar's top at
                        // drawY.
                        height = highlight.drawY.toInt() - markerBinding.descriptionHolder.height
                        // -offset.x is the point's distance from the marker's left edge, so the
                        // pole lines up with the bar, shifted left by dimen_1.
                        leftMargin = -offset.x.toInt() - context.resources.getDimensionPixelSize(R.dimen.dimen_1)
                        addRule(RelativeLayout.BELOW, R.id.description_holder)
                    }
                    // The superclass call comes last so that it measures and lays out with the
                    // pole parameters already changed.
                    super.refreshContent(e, highlight)
                }
            }

            val font = binding.dateRange.typeface
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                spaceMin = 0.15f
                spaceMax = 0.15f
                yOffset = resources.getDimension(R.dimen.global_padding_xsmall)
                granularity = 1f
                // A count of 31 allows one label for each day of the longest month, and
                // granularity 1 stops fractional x labels.
                labelCount = 31
                setDrawAxisLine(false)
                setDrawGridLines(false)
                textColor = barColorRes
                typeface = font
            }

            axisRight.apply {
                xOffset = resources.getDimension(R.dimen.global_padding_xsmall)
                // Sets 20 percent headroom above the tallest bar; refreshChartData reuses this
                // value when it stretches the axis to the limit lines.
                spaceTop = 20f
                axisMinimum = 0f
                granularity = 1f
                labelCount = 5
                setDrawAxisLine(false)
                textColor = barColorRes
                typeface = font
                gridColor = gridColorRes
                gridLineWidth = 1f
            }

            // The dataset uses the right axis because the left axis is disabled.
            barDataSet = BarDataSet(ArrayList<BarEntry>(), "").apply {
                color = highlightColor
                highLightColor = highlightColor
                setDrawValues(false)
                axisDependency = YAxis.AxisDependency.RIGHT
            }

            // Default selections
            selectFilterType(FilterType.WEEK)
        }
    }

    /**
     * Works on the whole map, not the visible range. With an empty map the busiest-day card shows
     * 0 and today's date, and a key that cannot be parsed also falls back to today. On ties, the
     * first maximum found in the HashMap's unspecified order wins.
     */
    private fun updateLifeTimeStats() {
        // Find the entry with the highest value in the map
        val maxEntry = questionCounts.maxWithOrNull { prev, curr -> prev.value.compareTo(curr.value) }

        // Update most answered stats
        mostAnsweredValue = maxEntry?.value ?: 0
        binding.mostAnsweredHolder.total.text = mostAnsweredValue.toString()
        val date = (try {
            maxEntry?.key?.let { mostAnsweredDate ->
                DateUtils.parseDate(mostAnsweredDate, "yyyy-MM-dd")
            }
        } catch (e: Exception) {
            null
        }) ?: Date();
        binding.mostAnsweredHolder.apply {
            additionalInfo.text = DateFormatUtils.format(date, "MMM dd, yyyy")
        }

        // Update days goal met stats
        if (studyGoal > 0) {
            // For example, a goal of 10 with counts 12, 10 and 3 gives 2.
            val daysGoalMet = questionCounts.values.count { it >= studyGoal }
            daysGoalMetBinding.total.text = daysGoalMet.toString()
        }
    }

    /**
     * Limit lines read this visibility only on the next refresh, so toggling it does not redraw
     * the chart.
     */
    fun setMenuVisibility(visible: Boolean) {
        Debug.v("visible: %b", visible)
        binding.menuGroup.visibility = if (visible) VISIBLE else GONE
    }

    fun setTitle(title: String) {
        Debug.v("title: %s", title)
        binding.questionsAnsweredLabel.apply {
            visibility = VISIBLE
            text = title
        }
    }

    companion object {
        private const val WEEK_MONTH_DATE_FORMAT = "MMM dd, yyyy"
        private const val YEAR_DATE_FORMAT = "MMM, yyyy"
        private val MONTH_FILTER_DATES = intArrayOf(1, 7, 14, 21, 28, 30)
        
        @JvmStatic
        private fun onPreviousClick(view: ProgressMetricsView, clickedView: View) {
            view.changeDateRange(false)
        }

        @JvmStatic
        private fun onMonthClick(view: ProgressMetricsView, clickedView: View) {
            view.selectFilterType(FilterType.MONTH)
        }

        @JvmStatic
        private fun onYearClick(view: ProgressMetricsView, clickedView: View) {
            view.selectFilterType(FilterType.YEAR)
        }

        @JvmStatic
        private fun onWeekClick(view: ProgressMetricsView, clickedView: View) {
            view.selectFilterType(FilterType.WEEK)
        }

        @JvmStatic
        private fun onDaysGoalMetInflated(view: ProgressMetricsView, viewStub: ViewStub, clickedView: View) {
            view.daysGoalMetBinding = ProgressMetricsInfoBinding.bind(clickedView).apply {
                root.setBackgroundResource(R.drawable.bg_progress_metrics_stat_3)
                label.setText(R.string.days_goal_was_met)
            }
        }

        @JvmStatic
        private fun onNextClick(view: ProgressMetricsView, clickedView: View) {
            view.changeDateRange(true)
        }

        @JvmStatic
        private fun onTodayClick(view: ProgressMetricsView, clickedView: View) {
            // Today reuses the period reset, so it also sends the period-toggle analytics event.
            view.onSelectedFilterTypeUpdated()
        }
    }

    /**
     * Source retention means only lint checks these values. The default selectedFilterType of 0 is
     * WEEK, and every else branch treats any other value as a week.
     */
    @IntDef(FilterType.WEEK, FilterType.MONTH, FilterType.YEAR)
    @Retention(AnnotationRetention.SOURCE)
    annotation class FilterType {
        companion object {
            const val WEEK = 0
            const val MONTH = 1
            const val YEAR = 2
        }
    }
}
