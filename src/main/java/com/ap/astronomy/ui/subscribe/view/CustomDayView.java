/*
 * Renders one calendar day cell. refreshContent shows the day number, or the text 今 on the
 * reference day, toggles the today and selection backgrounds, colours the number and shows or
 * hides a mark icon. When userType is 1, the colour reflects what listTime holds for that day.
 * Days more than 30 days ahead, or before the reference day, are grey. Other days are looked up by
 * their zero-padded yyyy-MM-dd string and shown in yellow, green or red. The reference day is
 * fixed when the view is built, and copy hands the same inputs to a new instance.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.NormalTimeEntity;
import com.ldf.calendar.view.DayView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomDayView extends DayView {
  private CalendarDate today;
  TextView dateTv;
  View todayBackground;
  View selectedBackground;
  ImageView marker;
  private List<NormalTimeEntity.ListBean> listTime;
  /**
   * Only the value 1 turns on the listTime colouring; for any other value, other-month days are
   * grey and unselected current-month days are near-black.
   */
  private int userType = 1;
  private long today_millis = 0;

  public CustomDayView(Context context, int layoutResource, List<NormalTimeEntity.ListBean> data , int userType) {
    super(context, layoutResource);
    dateTv = findViewById(R.id.date);
    marker = findViewById(R.id.maker);
    selectedBackground = findViewById(R.id.selected_background);
    todayBackground = findViewById(R.id.today_background);
    this.userType = userType;
    this.listTime = data;
    today = new CalendarDate();

  }

  public CustomDayView(Context context, int layoutResource, List<NormalTimeEntity.ListBean> data, int userType, long today_millis) {
    super(context, layoutResource);
    dateTv = findViewById(R.id.date);
    marker = findViewById(R.id.maker);
    selectedBackground = findViewById(R.id.selected_background);
    todayBackground = findViewById(R.id.today_background);
    this.userType = userType;
    this.listTime = data;
    this.today_millis = today_millis;

    // A positive millisecond value pins the reference day used by every range check; zero or a
    // negative value falls back to the no-argument CalendarDate, as the first constructor always
    // does.
    if (today_millis > 0){
      today = new CalendarDate(today_millis);
    }else {
      today = new CalendarDate();
    }

  }


  @Override
  public void refreshContent() {
    // Order matters: renderToday sets the text and a first colour, renderSelect may override that
    // colour (white for the selected day), and renderMarker runs last; day is the model held by
    // DayView.
    renderToday(day.getDate());
    renderSelect(day.getState(), day.getDate());
    renderMarker(day.getDate(),day.getState());
    super.refreshContent();
  }

  private void renderMarker(CalendarDate calendarDate, State state) {
    if (Utils.loadMarkData().containsKey(calendarDate.toString())) {
      // A marked day hides its icon when it is selected or when its string form equals the
      // reference day's. Otherwise the stored value decides: "0" enables the icon and any other
      // value disables it.
      if (state == State.SELECT || calendarDate.toString().equals(today.toString())) {
        marker.setVisibility(View.GONE);
        return;
      } else {
        marker.setVisibility(View.VISIBLE);
      }
      if (Utils.loadMarkData().get(calendarDate.toString()).equals("0")) {
        marker.setEnabled(true);
      } else {
        marker.setEnabled(false);
      }

    } else {
      marker.setVisibility(View.GONE);
    }
  }

  private String getStringMonth(int month){
    // Pads values below 10 with a leading zero, so 3 becomes "03" and 12 stays "12"; the built
    // strings then match the yyyy-MM-dd pattern parsed below and the cdate strings they are
    // compared with.
    if (month < 10){
       return "0"+month;
    }else {
      return month +"";
    }
  }

  private String getStringDay(int day){
    if (day < 10){
      return "0"+day;
    }else {
      return day +"";
    }
  }



  private void renderSelect(State state, CalendarDate date) {
    if (state == State.SELECT) {
      selectedBackground.setVisibility(View.VISIBLE);
      dateTv.setTextColor(Color.WHITE);
    } else if (state == State.NEXT_MONTH || state == State.PAST_MONTH) {

      // Days shown from neighbouring months get the same colouring as renderToday for userType 1,
      // except the lower cut is "fewer than one day ahead", so the reference day and earlier days
      // are grey.
      selectedBackground.setVisibility(View.GONE);
      if (userType != 1){
        dateTv.setTextColor(context.getResources().getColor(R.color.c_99));
        return;
      }

      DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
      dateTv.setText(date.day + "");
      String strDate1 = today.getYear()+"-"+getStringMonth(today.getMonth())+"-"+getStringDay(today.getDay());
      String strDate2 = date.getYear()+"-"+getStringMonth(date.getMonth())+"-"+getStringDay(date.getDay());

      try {

        if (differentDays(format1.parse(strDate1),format1.parse(strDate2)) > 30){
          dateTv.setTextColor(context.getResources().getColor(R.color.c_99));
          return;
        }

        if (differentDays(format1.parse(strDate1),format1.parse(strDate2)) < 1){
          dateTv.setTextColor(context.getResources().getColor(R.color.c_99));
          return;
        }

        if (listTime == null || listTime.size() <= 0){
          dateTv.setTextColor(context.getResources().getColor(R.color.c_33));
          return;
        }

        boolean flag = false;
        // Same first-match lookup as in renderToday.
        for (NormalTimeEntity.ListBean listBean:listTime) {
          if (strDate2.equals(listBean.cdate)){

            if (listBean.ctime == null || listBean.ctime.size() == 0){
              dateTv.setTextColor(context.getResources().getColor(R.color.yellow));
            }else {
              dateTv.setTextColor(context.getResources().getColor(R.color.green));
            }

            flag = true;
            break;
          }

        }

        if (!flag){
          dateTv.setTextColor(Color.RED);
        }

      } catch (ParseException e) {
        e.printStackTrace();
      }

    } else {
      // Current-month, unselected days: for userType 1 the colour set by renderToday is kept;
      // other user types get a fixed near-black.
      selectedBackground.setVisibility(View.GONE);
      if (userType != 1){
        dateTv.setTextColor(Color.parseColor("#111111"));
        return;
      }
    }
  }

  private void renderToday(CalendarDate date) {
    if (date == null) {
      return;
    }
    // CalendarDate equality decides the reference-day cell, which shows 今 instead of the number,
    // plus its own background.
    if (date.equals(today)) {
      dateTv.setText("今");
      todayBackground.setVisibility(View.VISIBLE);
    } else {
      dateTv.setText(date.day + "");
      todayBackground.setVisibility(View.GONE);
    }

    // Other user types skip colouring here, and renderSelect sets their colour afterwards.
    if (userType != 1){
      return;
    }

    DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    // Ranges are measured from the today field, the day of today_millis when one was given.
    String strDate1 = today.getYear()+"-"+getStringMonth(today.getMonth())+"-"+getStringDay(today.getDay());
    String strDate2 = date.getYear()+"-"+getStringMonth(date.getMonth())+"-"+getStringDay(date.getDay());


    try {

      // Each check parses both strings again; with the reference day at day-of-year 100, day 131
      // gives 31 and turns grey, while day 120 gives 20 and goes on to the listTime lookup.
      if (differentDays(format1.parse(strDate1),format1.parse(strDate2)) > 30){
        dateTv.setTextColor(context.getResources().getColor(R.color.c_99));
        return;
      }
      // Only dates before the reference day are cut; the reference day itself gives 0 and is
      // coloured from listTime.
      if (differentDays(format1.parse(strDate1),format1.parse(strDate2)) < 0){
        dateTv.setTextColor(context.getResources().getColor(R.color.c_99));
        return;
      }

      // With no schedule data, every in-range day uses c_33 instead of red.
      if (listTime == null || listTime.size() <= 0){
        dateTv.setTextColor(context.getResources().getColor(R.color.c_33));
        return;
      }

      boolean flag = false;
      for (NormalTimeEntity.ListBean listBean:listTime) {
         // Only the first entry whose cdate equals the padded date string counts. A null or empty
         // ctime means yellow, any times mean green, and no matching entry leaves the day red.
         if (strDate2.equals(listBean.cdate)){

           if (listBean.ctime == null || listBean.ctime.size() == 0){
             dateTv.setTextColor(context.getResources().getColor(R.color.yellow));
           }else {
             dateTv.setTextColor(context.getResources().getColor(R.color.green));
           }

           flag = true;
           break;
         }
      }

      if (!flag){
        dateTv.setTextColor(Color.RED);
      }

    } catch (ParseException e) {
      e.printStackTrace();
    }


  }

  @Override
  public IDayRenderer copy(List<NormalTimeEntity.ListBean> data, int userType, long today_millis) {
    // Builds a fresh renderer with the same context and layout resource, using the five-argument
    // constructor so that a positive today_millis still pins the reference day.
    return new CustomDayView(context, layoutResource, data, userType, today_millis);
  }

    /**
     * 计算两个日期之间相差的天数
     */
    public static int differentDays(Date date1,Date date2)
    {
        // Counts calendar days from date1 to date2 from year and day-of-year only, so the time of
        // day is ignored. Across years it adds 365 or 366 for each year from year1 up to year2,
        // then the day-of-year difference. For example, day 364 of a non-leap year to day 2 of the
        // next year gives 365 + (2 - 364) = 3.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1= cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if(year1 != year2)   //不同年
        {
            int timeDistance = 0 ;
            for(int i = year1 ; i < year2 ; i ++)
            {
                // Leap year when divisible by 4 but not by 100, or divisible by 400; && binds
                // tighter than ||.
                if(i%4==0 && i%100!=0 || i%400==0)    //闰年
                {
                    timeDistance += 366;
                }
                else    //不是闰年
                {
                    timeDistance += 365;
                }
            }
            return (timeDistance + (day2-day1));

        }
        else    //同一年
        {
            System .out.println("判断day2 - day1 : " + (day2-day1));
            return day2 - day1;
        }
    }

}
