/*
 * Lets the user pick a booking day on a month calendar, then either one of the listed time slots
 * or an hour and minute, and hands the pick back with result code 101. The userType extra chooses
 * the mode: 1 shows slot selection built from the passed date list, and any other value shows an
 * embedded hour/minute picker. The server timestamp fetched by get_unixtime sets today_millis and
 * builds the calendar adapter, which refreshMonthPager (run on first window focus) and isTodayMoth
 * read. Confirming fetches server time again in get_unixtime2, then chooseSuccess refuses any
 * choice not more than ten minutes after it, with the server time shifted by (time_zone - 8)
 * hours.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ap.astronomy.R;
import com.ap.astronomy.api.HomeApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.widgets.pop.TimePop;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.NormalTimeEntity;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Results go back only through setResult(101, ...) in chooseSuccess; backing out returns no data.
 */
public class TimeSelectorActivity extends BaseActivity {
  @BindView(R.id.last_month)
  TextView lastMonthBtn;
  @BindView(R.id.show_month_view)
  TextView tvMonth;
  @BindView(R.id.show_year_view)
  TextView tvYear;
  @BindView(R.id.next_month)
  TextView nextMonthBtn;
  @BindView(R.id.calendar_view)
  MonthPager monthPager;
  @BindView(R.id.fl_time)
  LinearLayout flTime;
  @BindView(R.id.ll_choose_sd)
  LinearLayout llChooseSd;
  @BindView(R.id.tv_choose_sd)
  TextView tvChooseSd;
  @BindView(R.id.content)
  CoordinatorLayout content;

  /**
   * Refreshed from the adapter's pagers before each use and indexed by page position modulo its
   * size.
   */
  private ArrayList<Calendar> currentCalendars = new ArrayList<>();
  /**
   * Last selected pager position; isTodayMoth uses it to find the page being shown.
   */
  private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;
  private CalendarDate currentDate;
  private CalendarViewAdapter calendarAdapter;
  private OnSelectDateListener onSelectDateListener;
  private Context context;
  /**
   * Makes refreshMonthPager run only on the first focus gain, not on every return to the window.
   */
  private boolean initiated = false;
  /**
   * Days with their slots, keyed by cdate strings in "yyyy-MM-dd" form; set only when userType is
   * 1.
   */
  private List<NormalTimeEntity.ListBean> listTime;
  private int userType = 1;//选择时间的客户端类型 1：普通云用户  2 ：公共计划
  private UserEntity userEntity;
  /**
   * -1 means no slot chosen yet, and chooseSuccess refuses to return in that state; every date
   * change resets it.
   */
  private int sdID = -1;
  /**
   * Name of the chosen slot; chooseSuccess parses the text before the first "~" with the HH:mm:ss
   * pattern as the slot's start.
   */
  private String sdData = null;
  private TimePop timePop;
  private TimePickerView pvTime;
  /**
   * Starts from the caller's extras and is overwritten by each picker selection.
   */
  int Hours;//选择的时
  int Minutes;//选择的分
  private int day;
  private int month;
  private int year;
  /**
   * Stays null until the user confirms, and chooseSuccess does nothing while it is null.
   */
  private String time; //普通用户返回的时间
  /**
   * Server time in milliseconds, i.e. the server's seconds times 1000.
   */
  private long today_millis;
  /**
   * Hour offset from the extras (default 0); value 8 adds no shift to server time, value 9 adds
   * 3600 seconds.
   */
  int time_zone;
  @Override protected int createLayout() {
    return R.layout.activity_time_selector;
  }

  @Override public void initViews() {

    // Without extras the defaults stay: userType 1, listTime null and both panels left as in the
    // layout.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      userType = bundle.getInt("userType", 1);//用户类型
      time_zone = bundle.getInt("time_zone", 0);//时区
      Hours = bundle.getInt("Hours", 0);//选中的时间数据
      Minutes = bundle.getInt("Minutes", 0);//选中的时间数据
      if (userType == 1) {//普通用户
        listTime = (List<NormalTimeEntity.ListBean>) bundle.getSerializable("data");//普通用户
        findViewById(R.id.ll_choose_sd_content).setVisibility(View.VISIBLE);
        flTime.setVisibility(View.GONE);//普通用户时间选择器隐藏
      } else {//公共计划
        findViewById(R.id.ll_choose_sd_content).setVisibility(View.GONE);
        flTime.setVisibility(View.VISIBLE);
      }
    }

    userEntity = UserHelper.getUserInfo(this);
    context = this;
    // Calendar height is fixed at 270 dp, converted to pixels for this screen.
    monthPager.setViewHeight(Utils.dpi2px(this, 270));
    initToolbarClickListener();
    // Starts the server-time request; the calendar is built only when it succeeds.
    initCurrentDate();//初始化时间

  }

  /**
   * 时间选择器 ---仅作用于计划
   */
  private void initTimePicker() {
    // Only the hour and minute columns are shown, so the year, month and day set here just bound
    // the selectable range.
    java.util.Calendar startDate = java.util.Calendar.getInstance();
    java.util.Calendar endDate = java.util.Calendar.getInstance();
    startDate.set(0, 0, 23, Hours, Minutes, 0);  //Calendar中Month的顺序从0开始
    // With a nonzero Hours the end bound keeps the same hour and minute in a later month of the
    // same year; otherwise it is the server's current time.
    if (Hours != 0) {
      endDate.set(0, 11, 28, Hours, Minutes, 0);
    } else {
      endDate.setTimeInMillis(today_millis);
    }

    TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
      @Override public void onTimeSelect(Date date, View v) {
        // Stores the chosen hour and minute so chooseSuccess can return them.
        Hours = date.getHours();
        Minutes = date.getMinutes();
        // Zero-pads month and day so the string parses with "yyyy年MM月dd日HH时mm分"; month 3 and day 7
        // become "03" and "07".
        time = year + "年" + getStringMonth(month) + "月" + getStringDay(day) + "日" + getTime(date);
        Log.e("TAG", " date.getHours(): >>>>" + date.getHours());
        Log.e("TAG", "onTime3600Select: >>>>" + time_zone * 3600);

        Log.e("TAG", "onTimeSelect: >>>>" + date2TimeStamp(time, "yyyy年MM月dd日HH时mm分"));
        Log.e("TAG", "System.currentTimeMillis(): >>>>" + ((System.currentTimeMillis() / 1000) + (time_zone - 8) * 3600));
        // Validation waits for fresh server time rather than using the time fetched on entry.
        get_unixtime2();
      }
    });
    timePickerBuilder.setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
      @Override public void customLayout(View v) {
      }
    });

    // The six flags follow the library's year, month, day, hour, minute, second order; only hour
    // and minute are true.
    timePickerBuilder.setType(new boolean[] { false, false, false, true, true, false })
        .setLabel("", "", "", "时", "分", "")
        .setDividerColor(getResources().getColor(R.color.c_main))
        .setContentTextSize(14)
        .setDate(endDate) //设置默认选中时间
        .setRangDate(startDate, endDate) // 设置可以选择的范围
        .setDecorView(flTime)
        .setOutSideColor(Color.TRANSPARENT)
        .setOutSideCancelable(false)
        .setGravity(Gravity.CENTER);

    pvTime = timePickerBuilder.build();
    pvTime.setKeyBackCancelable(false);
    pvTime.show(false);//直接显示
  }

  /**
   * Formats in 24-hour time, so 9:05 gives "09时05分", the same pattern chooseSuccess parses.
   */
  public static String getTime(Date date) {
    SimpleDateFormat format = new SimpleDateFormat("HH时mm分");
    return format.format(date);
  }

  /**
   * In picker mode returnData makes the picker deliver its current value to onTimeSelect, which
   * starts validation; pvTime is null until server time has arrived, and then nothing happens.
   */
  public void confirm() {
    if (userType != 1) {
      if (pvTime != null) {
        pvTime.returnData();
      }
    } else {
      // Unpadded here, since slot mode only needs time to be non-null; the real check uses year,
      // month, day and sdData.
      time = year + "年" + month + "月" + day + "日";
      get_unixtime2();
    }
  }

  /**
   * 将字符串转为时间戳
   */
  public static long date2TimeStamp(String date, String format) {
    try {
      SimpleDateFormat sdf = new SimpleDateFormat(format);
      return sdf.parse(date).getTime() / 1000;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * 格式化month为字符串
   */
  private String getStringMonth(int month) {
    // Pads single digits only: 9 gives "09", 12 gives "12".
    return month < 10 ? "0" + month : String.valueOf(month);
  }

  /**
   * Same padding rule as getStringMonth, applied to the day of month.
   */
  private String getStringDay(int day) {
    return day < 10 ? "0" + day : String.valueOf(day);
  }

  /**
   * 选择的时间
   */
  private void chooseSuccess() {
    // Both branches compare the chosen start with server time in whole minutes by integer
    // division, so 659 seconds ahead counts as 10 minutes and is refused, while 660 seconds counts
    // as 11 and passes.
    if (userType == 1) {//普通云用户
      if (sdID == -1) {
        showToast("请选择时段");
        return;
      }
      if (time != null) {
        // The start is built as "yyyy-MM-dd-" plus the slot text before "~"; if it fails to parse,
        // date2TimeStamp returns 0 and the large negative difference is refused.
        Log.e("TAG", "chooseSuccess: >>"+date2TimeStamp(year + "-" + getStringMonth(month) + "-" + getStringDay(day) + "-" + sdData.split("~")[0], "yyyy-MM-dd-HH:mm:ss"));
        Log.e("TAG", "System: >>"+((System.currentTimeMillis() / 1000) + (time_zone - 8) * 3600));
        if ((date2TimeStamp(year + "-" + getStringMonth(month) + "-" + getStringDay(day) + "-" + sdData.split("~")[0], "yyyy-MM-dd-HH:mm:ss") - (today_millis / 1000 + (time_zone - 8) * 3600)) / 60 <=10) {
          showBaseDialog(null, "最快只能预约10分钟后的时间");
          return;
        }
        Intent intent = new Intent();
        intent.putExtra("view_time", time);//显示的时间
        intent.putExtra("sdId", sdID);//时段id
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.putExtra("date", sdData);

        // Slot mode returns the display string, the slot id, the split date and the raw slot name.
        setResult(101, intent);
        finish();
      }
    } else {
      if (time != null) {
        // Picker mode parses the padded string from onTimeSelect and returns the hour and minute
        // on their own.
        if ((date2TimeStamp(time, "yyyy年MM月dd日HH时mm分") - (today_millis / 1000 + (time_zone - 8) * 3600)) / 60 <=10) {
          showBaseDialog(null, "最快只能预约10分钟后的时间");
          return;
        }
        Intent intent = new Intent();
        intent.putExtra("view_time", time);//显示的时间
        intent.putExtra("Hours", Hours);//时段hour
        intent.putExtra("Minutes", Minutes);//时段minute

        setResult(101, intent);
        finish();
      }
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Runs refreshMonthPager, which reads calendarAdapter, once on the first focus gain.
    if (hasFocus && !initiated) {
      refreshMonthPager();
      initiated = true;
    }
  }

  private void initToolbarClickListener() {
    // Moving forward has no bound here.
    nextMonthBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        monthPager.setCurrentItem(monthPager.getCurrentPosition() + 1);
      }
    });

    lastMonthBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // While today's month is shown, the back button only turns off swiping, so the user cannot
        // page to earlier months.
        if (isTodayMoth()) {
          monthPager.setScrollable(false);
        } else {
          monthPager.setScrollable(true);
          monthPager.setCurrentItem(monthPager.getCurrentPosition() - 1);
        }
      }
    });
  }

  private void initCurrentDate() {
    get_unixtime();//获取当前后台的时间戳
  }

  /**
   * 获得后台时间戳并初始化日历
   */
  private void get_unixtime() {
    UserEntity user = UserHelper.getUserInfo(this);
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("user_id", user.id);
    showBaseLoading();
    addSubscriber(RetrofitHelper.createApi(HomeApi.class).get_unixtime(createAesBody(map)),
        new BaseSubscriber<HttpResult<Long>>() {
          @Override protected void onSuccess(HttpResult<Long> result, int code) {
            hideBaseLoading();
            // today_millis sets both the calendar's current date and the end bound of the time
            // picker.
            today_millis = result.data * 1000;
            currentDate = new CalendarDate(today_millis);
            tvYear.setText(currentDate.getYear() + "年");
            tvMonth.setText("" + currentDate.getMonth());
            initCalendarView(today_millis);
            // The time picker is built only after today_millis is known, because its end bound can
            // depend on it.
            if (userType != 1) {//公司
              initTimePicker();//计划才初始化时间选择器
            }
          }

          @Override protected void onFail(String errMsg, int code, Object result) {
            hideBaseLoading();
            showToast(errMsg);
            // Without server time the calendar cannot be built, so the screen closes.
            finish();
          }
        });
  }

  /**
   * 获得后台时间戳后校验选择的时间
   */
  private void get_unixtime2() {
    UserEntity user = UserHelper.getUserInfo(this);
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("user_id", user.id);
    showBaseLoading();
    addSubscriber(RetrofitHelper.createApi(HomeApi.class).get_unixtime(createAesBody(map)),
        new BaseSubscriber<HttpResult<Long>>() {
          @Override protected void onSuccess(HttpResult<Long> result, int code) {
            hideBaseLoading();
            today_millis = result.data * 1000;
            chooseSuccess();
          }

          @Override protected void onFail(String errMsg, int code, Object result) {
            hideBaseLoading();
            showToast(errMsg);
          }
        });
  }

  private void initCalendarView(long mills) {
    // The listener must exist before the adapter is built, since the adapter receives
    // onSelectDateListener.
    initListener();
    CustomDayView customDayView = new CustomDayView(context, R.layout.custom_day,listTime,userType,mills);//普通用户显示图标
    calendarAdapter = new CalendarViewAdapter(context,
        onSelectDateListener,
        CalendarAttr.WeekArrayType.Monday,
        customDayView,listTime,userType,mills);
    initMarkData();
    initMonthPager();
  }

  private void initListener() {
    onSelectDateListener = new OnSelectDateListener() {
      @Override public void onSelectDate(CalendarDate date) {
        refreshClickDate(date);
      }

      @Override
      public void onSelectOtherMonth(int offset) {
        //偏移量 -1表示上个月 ，1表示下个月
        monthPager.selectOtherMonth(offset);
      }
    };
  }

  /**
   * Every mode updates the header and the stored year, month and day; the slot checks below run
   * only when userType is 1.
   */
  private void refreshClickDate(CalendarDate date) {
    currentDate = date;
    tvYear.setText(date.getYear() + "年");
    tvMonth.setText("" + date.getMonth());

    year = date.getYear();
    month = date.getMonth();
    day = date.getDay();

    boolean fitStatus = false;
    if (userType != 1) {
      return;
    }
   String month_choose  = month <10 ? "0"+month  :String.valueOf(month);//用于判断选择的日期是否在当前时间前
    String day_choose  = day <10 ? "0"+day  :String.valueOf(day);//用于判断选择的日期是否在当前时间前
    // Builds "yyyy-MM-dd" so it can match the cdate strings in listTime.
    String ds = year + "-" + month_choose +"-"+day_choose ;//拼接成时间

    CalendarDate today = new CalendarDate(today_millis);
    String month_today  = today.month <10 ? "0"+today.month  :String.valueOf(today.month);//用于判断选择的日期是否在当前时间前
    String day_today  = today.day <10 ? "0"+today.day  :String.valueOf(today.day);//用于判断选择的日期是否在当前时间前
    String ds_today =today.getYear()+"-"+month_today+"-"+day_today;//拼接成时间
    List<NormalTimeEntity.ListBean.CtimeBean> finalCtimeData=null;
    for (int i = 0; i < listTime.size(); i++) {
      if (listTime.get(i).cdate.equals(ds)) {//选择的日期
        finalCtimeData = listTime.get(i).ctime;
        fitStatus = true;
        break;
      }
    }

    // Clears the previous slot whenever the date changes, refused or not, so an old slot is never
    // returned with a new date.
    sdID = -1;
    sdData = null;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    try {
      // Refusals come in order: more than 30 days after server today, a day not in listTime, then
      // a listed day with no slots; a day 31 days ahead is refused first, and earlier days give
      // negative differences and pass this check.
      if (differentDays(sdf.parse(ds_today) ,sdf.parse(ds) )>30){
        llChooseSd.setVisibility(View.GONE);
        showBaseDialog(null,
            "只可以预约未来30天的哦");
        return;

      }

      if (!fitStatus) {
        llChooseSd.setVisibility(View.GONE);
        showBaseDialog(null,
            "天体在这一天高度不够，无法使用普通模式观测！");
        return;
      }

      // fitStatus is already true here, so this branch fires only for a missing or empty slot
      // list.
      if (fitStatus && (finalCtimeData == null || finalCtimeData.size() == 0)) {
        llChooseSd.setVisibility(View.GONE);
        showBaseDialog(null, "该时间已被其他用户预约！");
        return;
      }
      llChooseSd.setVisibility(View.VISIBLE);
      tvChooseSd.setText("请选择");
      // A final copy for the click listener; each date change installs a new listener bound to
      // that day's slots.
      final List<NormalTimeEntity.ListBean.CtimeBean> finalCtimeData1 = finalCtimeData;
      tvChooseSd.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (userType != 1) {//如果是公司用户 不显示 popwindow
            return;
          }
          if (timePop == null) {
            timePop = new TimePop(TimeSelectorActivity.this);
          }
          timePop.setData(finalCtimeData1);
          timePop.setContentListener(new TimePop.ContentListener() {
            @Override public void content(NormalTimeEntity.ListBean.CtimeBean ctimeBean) {
              //popwindow 的数据
              sdID = ctimeBean.id;
              sdData = ctimeBean.name;
              tvChooseSd.setText(ctimeBean.name);
            }
          });
          // Avoids opening the popup on a closing activity or opening it twice.
          if (!isFinishing() && !timePop.isShowing()) {
            timePop.showPopupWindow(Gravity.CENTER);
          }
        }
      });
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  // 计算两个日期相差的天数
  public static int differentDays(Date date1,Date date2)
  {
    java.util.Calendar cal1 = java.util.Calendar.getInstance();
    cal1.setTime(date1);

    java.util.Calendar cal2 = java.util.Calendar.getInstance();
    cal2.setTime(date2);
    int day1= cal1.get(java.util.Calendar.DAY_OF_YEAR);
    int day2 = cal2.get(java.util.Calendar.DAY_OF_YEAR);

    int year1 = cal1.get(java.util.Calendar.YEAR);
    int year2 = cal2.get(java.util.Calendar.YEAR);
    if(year1 != year2)   //不同年
    {
      int timeDistance = 0 ;
      for(int i = year1 ; i < year2 ; i ++)
      {
        // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
        if(i%4==0 && i%100!=0 || i%400==0)    //闰年
        {
          timeDistance += 366;
        }
        else    //不是闰年
        {
          timeDistance += 365;
        }
      }
      timeDistance +=(day2-day1) ;
      return timeDistance ;
    }
    else    //同一年
    {
      System.out.println("判断day2 - day1 : " + (day2-day1));
      return day2-day1;
    }
  }
  private void initMonthPager() {
    monthPager.setAdapter(calendarAdapter);
    // Starts on the library's current-day page index, which mCurrentPage also starts from.
    monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
    monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
      @Override public void transformPage(View page, float position) {
        // Fades pages as they move off centre: position 0 gives alpha 1 and position 0.75 gives
        // 0.5.
        float alpha = (float) Math.sqrt(1 - Math.abs(position));
        page.setAlpha(alpha);
      }
    });
    monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("zcj", "onPageScrolled: ");
      }

      @Override public void onPageSelected(int position) {
        currentCalendars = calendarAdapter.getPagers();
        Log.d("onPageSelected", "onPageScrolled: " + position);
        mCurrentPage = position;
        // Position is taken modulo the number of pagers held by the adapter.
        Calendar currentCalendar = currentCalendars.get(position % currentCalendars.size());
        if (currentCalendar == null) return;
        CalendarDate date = currentCalendar.getSeedDate();
        // Swiping is turned off while today's month is shown and on for any other month.
        if (isTodayMoth()) {//本月
          monthPager.setScrollable(false);
        } else {
          monthPager.setScrollable(true);
        }
        tvYear.setText(date.getYear() + "年");
        tvMonth.setText("" + date.getMonth());
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
  }

  /**
   * 回到今天按钮点击
   */
  public void onClickBackToDayBtn() {
    refreshMonthPager();
  }

  /**
   * Moves the calendar to the first listed day that has slots, or to the no-argument CalendarDate
   * when none do, and for userType 1 opens slot selection for that day.
   */
  private void refreshMonthPager() {
    CalendarDate currentDate = new CalendarDate();
    //加入可以预约的第一天
    if (listTime != null && listTime.size() > 0) {
      for (int i = 0; i < listTime.size(); i++) {
        if (listTime.get(i).ctime != null && listTime.get(i).ctime.size() > 0) {
          String[] split = listTime.get(i).cdate.split("-");
          currentDate.setYear(Integer.valueOf(split[0]));
          currentDate.setMonth(Integer.valueOf(split[1]));
          currentDate.setDay(Integer.valueOf(split[2]));
          break;
        }
      }
    }

    // Points the adapter at the chosen day, then the header and stored date follow it.
    calendarAdapter.notifyDataChanged(currentDate);
    tvYear.setText(currentDate.getYear() + "年");
    tvMonth.setText("" + currentDate.getMonth());
    monthPager.setScrollable(false);
    // Called for its effect on the back button; the returned value is not used.
    isTodayMoth();//计算是否为当前月，如果是则隐藏上一月按钮
    //选的是几月
    year = currentDate.getYear();
    month = currentDate.getMonth();
    day = currentDate.getDay();

    boolean fitStatus = false;
    if (userType != 1) {
      return;
    }
    String month_choose  = month <10 ? "0"+month  :String.valueOf(month);//用于判断选择的日期是否在当前时间前
    String day_choose  = day <10 ? "0"+day  :String.valueOf(day);//用于判断选择的日期是否在当前时间前
    String ds = year + "-" + month_choose +"-"+day_choose ;//拼接成时间
    List<NormalTimeEntity.ListBean.CtimeBean> finalCtimeData=null;
    for (int i = 0; i < listTime.size(); i++) {
      if (listTime.get(i).cdate.equals(ds)) {//选择的日期
        finalCtimeData = listTime.get(i).ctime;
        fitStatus = true;
        break;
      }
    }
    // Only the missing-day refusal is checked here; there is no 30-day check on this path.
    if (!fitStatus) {
      llChooseSd.setVisibility(View.GONE);
      showBaseDialog(null,
          "天体在这一天高度不够，无法使用普通模式观测！");
      return;
    }

    // Clears any earlier slot so it cannot be returned with the new day.
    sdID = -1;
    sdData = null;
    llChooseSd.setVisibility(View.VISIBLE);
    tvChooseSd.setText("请选择");
    final List<NormalTimeEntity.ListBean.CtimeBean> finalCtimeData1 = finalCtimeData;
    tvChooseSd.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (userType != 1) {//如果是公司用户 不显示 popwindow
          return;
        }
        if (timePop == null) {
          timePop = new TimePop(TimeSelectorActivity.this);
        }
        timePop.setData(finalCtimeData1);
        timePop.setContentListener(new TimePop.ContentListener() {
          @Override public void content(NormalTimeEntity.ListBean.CtimeBean ctimeBean) {
            //popwindow 的数据
            sdID = ctimeBean.id;
            sdData = ctimeBean.name;
            tvChooseSd.setText(ctimeBean.name);
          }
        });
        if (!isFinishing() && !timePop.isShowing()) {
          timePop.showPopupWindow(Gravity.CENTER);
        }
      }
    });
  }

  /**
   * 判断当前日历是否显示的是本月
   */
  private boolean isTodayMoth() {
    // Compares the shown page's seed date with a fresh no-argument CalendarDate, not with
    // today_millis, and shows or hides the back button to match.
    currentCalendars = calendarAdapter.getPagers();
    Calendar currentCalendar = currentCalendars.get(mCurrentPage % currentCalendars.size());
    CalendarDate date = currentCalendar.getSeedDate();
    CalendarDate todayDate = new CalendarDate();
    if (date.getYear() == todayDate.getYear() && date.month == todayDate.getMonth()) {
      lastMonthBtn.setVisibility(View.GONE);
      return true;
    } else {
      lastMonthBtn.setVisibility(View.VISIBLE);
      return false;
    }
  }

  /**
   * Holds no code; initCalendarView runs it after the adapter is built and before the pager is set
   * up.
   */
  private void initMarkData() {
    //如果给日历添加标签可以在这里写操作
  }
}
