/*
 * Lets the user pick a start and an end date, which default to the span from three months before
 * today up to today. initDefaultDates fills the year, month and day fields, and showStartDates and
 * showEndDates copy those fields into the text views. onCreateDialog opens a DatePickerDialog for
 * id 0 (start) or id 1 (end), seeded from the same fields. Months are stored 1-based and turned
 * back into Calendar's 0-based month whenever they are passed to Calendar or a picker, and
 * isRangeTooLong tests the chosen pair against monthsRange.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间筛选
 */
public class DateActivity extends AbstractActivity {

    /** 默认选择时间,用于时间选择框的默认显示 */
    int endMonth;
    int endDay;
    int endYear;
    /**
     * Stored 1-based, as endMonth is: Calendar.MONTH plus one.
     */
    int startMonth;
    // day of start date
    int startDate;

    // year of start date
    int startDay;

    LinearLayout startLayout;
    LinearLayout endLayout;
    Button weekButton;
    Button monthButton;
    Button okButton;
    Button resetButton;
    DatePickerDialog startDatePicker;
    DatePickerDialog endDatePicker;
    /**
     * A single instance is registered on the week, month, OK and reset buttons.
     */
    DateActivityButtonClickListener quickSelectListener;
    /**
     * The same instance is registered on both the start layout and the end layout.
     */
    DateActivityPickerClickListener startClickListener;
    private TextView startYearView;
    private TextView startMonthView;
    private TextView startDayView;
    private TextView endYearView;
    private TextView endMonthView;
    private TextView endDayView;

    /** 默认查询三个月范围 */
    private final int monthsRange = 3;

    /**
     * 初始化起止年月
     */
    final void initDefaultDates() {
        // init date
        Date enddate = new Date();

        // init calendar
        Calendar calendar = Calendar.getInstance();
        // Anchoring on the current time makes today the default end date.
        calendar.setTime(enddate);
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH) + 1;
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.add rolls the year back when needed and clamps the day to the earlier month's
        // length. For example, an end on day 31 gives a start on day 30 when the month three back
        // has 30 days.
        calendar.add(Calendar.MONTH, -monthsRange);
        // The start year is stored in startDay and the start day in startDate, and showStartDates
        // and onCreateDialog read them in that sense.
        startDay = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH) + 1;
        startDate = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /* 刷新日期 */
    final void showStartDates() {
        startYearView.setText(String.valueOf(startDay));
        startMonthView.setText(String.valueOf(startMonth));
        startDayView.setText(String.valueOf(startDate));
    }

    final void showEndDates() {
        endYearView.setText(String.valueOf(endYear));
        endMonthView.setText(String.valueOf(endMonth));
        endDayView.setText(String.valueOf(endDay));
    }

    /** 开始日期早于(结束日期往前三个月再减一天)时返回true */
    static boolean isRangeTooLong(DateActivity activity) {
        // Returns true when the start is before the end moved back monthsRange months and one more
        // day. The end is a copy of the start, so both keep the same time of day and only the dates
        // are compared.
        Calendar start = Calendar.getInstance();
        // Calendar months are 0-based, so one is subtracted from each stored month.
        start.set(activity.startDay, activity.startMonth - 1, activity.startDate);
        Calendar end = (Calendar) start.clone();
        end.set(activity.endYear, activity.endMonth - 1, activity.endDay);
        // Worked example: an end of month 6, day 15 becomes month 3, day 14 after these two steps.
        // A start of month 3, day 14 is not before it and gives false; day 13 gives true.
        end.add(Calendar.MONTH, -activity.monthsRange);
        end.add(Calendar.DAY_OF_MONTH, -1);
        return start.before(end);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_date;
    }

    @Override
    protected final void initViews() {
        setTitleBar("时间筛选", null, null);

        // The same instance listens on both date layouts.
        startClickListener = new DateActivityPickerClickListener(this);
        startLayout = (LinearLayout) findViewById(R.id.date_start);
        startLayout.setOnClickListener(startClickListener);

        endLayout = (LinearLayout) findViewById(R.id.date_end);
        endLayout.setOnClickListener(startClickListener);

        quickSelectListener = new DateActivityButtonClickListener(this);

        weekButton = (Button)findViewById(R.id.date_week);
        weekButton.setOnClickListener(quickSelectListener);

        monthButton = (Button)findViewById(R.id.date_month);
        monthButton.setOnClickListener(quickSelectListener);

        okButton = (Button)findViewById(R.id.date_ok);
        okButton.setOnClickListener(quickSelectListener);

        resetButton = (Button)findViewById(R.id.date_reset);
        resetButton.setOnClickListener(quickSelectListener);

        startYearView = (TextView)findViewById(R.id.date_start_year);
        startMonthView = (TextView)findViewById(R.id.date_start_month);
        startDayView = (TextView)findViewById(R.id.date_start_day);
        endYearView = (TextView)findViewById(R.id.date_end_year);
        endMonthView = (TextView)findViewById(R.id.date_end_month);
        endDayView = (TextView)findViewById(R.id.date_end_day);

        // 初始化起止时间
        initDefaultDates();
        // initDefaultDates has already set the fields, and these calls copy them into the views
        // found above.
        showStartDates();
        showEndDates();
    }

    /** 选择起点日期 */
    private DatePickerDialog.OnDateSetListener startDateListener = new DateActivityStartDateSetListener(this);

    /** 选择终点日期 */
    private DatePickerDialog.OnDateSetListener endDateListener = new DateActivityEndDateSetListener(this);

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0: {
                // The picker takes a 0-based month, hence startMonth-1; startDay is passed as the
                // year argument and startDate as the day.
                startDatePicker = new DatePickerDialog(this, startDateListener, startDay, startMonth-1, startDate);
                startDatePicker.setOnCancelListener(new DateActivityStartCancelListener(this));
                dialog = startDatePicker;
                break;
            }
            case 1: {
                endDatePicker = new DatePickerDialog(this, endDateListener, endYear, endMonth-1, endDay);
                endDatePicker.setOnCancelListener(new DateActivityEndCancelListener(this));
                dialog = endDatePicker;
                break;
            }
        }
        // Any id other than 0 or 1 returns null.
        return dialog;
    }

    @Override
    public final void addJsonValue(String key, Object value) {
    }
}
