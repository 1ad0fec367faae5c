/*
 * Shows date and time pickers and hands the choice back as text through OnDateSelectLisener.
 * createDatePicker uses the platform DatePickerDialog with optional yyyy-MM-dd bounds.
 * createDatePickerDialog hosts a spinner-only DatePicker in an AlertDialog, and
 * createTimePickerDialog hosts a 24-hour TimePicker the same way. Each method seeds a Calendar
 * from the incoming string, keeping the current moment when the string yields no value, and reuses
 * that same Calendar to build the result when the user confirms. onSelect receives the formatted
 * choice, and onCancle reports a dismissal without one.
 */
package com.ixvivia.northsalt.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：日期、时间选择工具类
 */
public class DatePickerUtil {

    /**
     * Callback shared by all three pickers: onSelect gets the chosen value already formatted, and
     * onCancle reports that the dialog closed without a choice.
     */
    public interface OnDateSelectLisener {
        void onSelect(String dateStr);

        void onCancle();
    }

    public static void createDatePicker(Context context, String dateSelected, String minDateStr, String maxDateStr, final OnDateSelectLisener onDateSelectLisener) {
        final Calendar c = Calendar.getInstance();
        // When the incoming text yields a date, the picker opens on it; otherwise the Calendar
        // keeps the current date.
        Date date = DateUtils.toDate(dateSelected, "yyyy-MM-dd");
        if (date != null) {
            c.setTime(date);
        }

        DatePickerDialog dialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int year,
                                          int month, int dayOfMonth) {
                        // Only the date fields are overwritten, so the Calendar keeps its time of
                        // day, which the yyyy-MM-dd output drops anyway.
                        c.set(year, month, dayOfMonth);
                        String dateStr=DateUtils.toString(c.getTime(), "yyyy-MM-dd");
                        onDateSelectLisener.onSelect(dateStr);
                    }
                }, c.get(Calendar.YEAR), c
                .get(Calendar.MONTH), c
                .get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = dialog.getDatePicker();

        if (!TextUtils.isEmpty(minDateStr)) {
            Date minDate = DateUtils.toDate(minDateStr, "yyyy-MM-dd");
            // The lower bound is the start of the given day as parsed.
            datePicker.setMinDate(minDate.getTime());
        }
        if (!TextUtils.isEmpty(maxDateStr)) {
            // 24 * 60 * 60 * 1000 evaluates to 86,400,000 in int arithmetic without overflow, so
            // the upper bound lands 86,399,999 ms after the day's parsed start.
            Date maxDate = DateUtils.toDate(maxDateStr, "yyyy-MM-dd");
            // 最大日期包含当天的最后一毫秒
            datePicker.setMaxDate(maxDate.getTime() + 24 * 60 * 60 * 1000 - 1);
        }

        dialog.setCanceledOnTouchOutside(true);//设置点击外部消失
        dialog.show();

        // Touching outside or pressing back cancels the dialog and reaches onCancle; confirming a
        // date goes through onDateSet instead.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onDateSelectLisener.onCancle();
            }
        });
    }

    /**
     * 日期选择器
     */
    public static void createDatePickerDialog(Context context, String dateSelected, final OnDateSelectLisener onDateSelectLisener) {
        final Calendar c = Calendar.getInstance();
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // A string that does not match yyyy-MM-dd is logged, and the Calendar stays on today.
            c.setTime(simpleDateFormat.parse(dateSelected));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 通过自定义控件DatePicker实现日期选择器功能 //
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DatePicker datePicker = new DatePicker(context);
        // Hides the calendar view so only the spinners show inside the alert.
        datePicker.setCalendarViewShown(false);
        // The change listener is empty; the chosen values are read from the picker only when the
        // positive button is pressed.
        datePicker.init(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int y, int m, int d) {
                    }
                });
        builder.setView(datePicker);
        // setCancelable(false) stops back presses and outside touches from closing the dialog, so
        // it ends through one of its two buttons, each mapped to one callback.
        builder.setTitle("日期选择器").setView(datePicker).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                int year = datePicker.getYear();
                int month = datePicker.getMonth();
                int day = datePicker.getDayOfMonth();
                c.set(year, month, day);
                Date time = c.getTime();
                String dateStr = simpleDateFormat.format(time);
                onDateSelectLisener.onSelect(dateStr);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDateSelectLisener.onCancle();
            }
        }).setCancelable(false).show();
    }


    /**
     * 时间选择器
     */
    public static void createTimePickerDialog(Context context, String dateSelected, final OnDateSelectLisener onDateSelectLisener) {
        final Calendar c = Calendar.getInstance();
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            // Parsing HH:mm gives a time on the epoch day, and only the hour and minute are read
            // back from it; unparseable text leaves the current time.
            c.setTime(simpleDateFormat.parse(dateSelected));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 通过自定义控件TimePicker实现时间选择器功能 //
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        builder.setTitle("时间选择器").setView(timePicker).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();
                // The parts are joined without zero padding, so 9 hours and 5 minutes yield 9:5
                // rather than 09:05.
                String dateStr = hour + ":" + minute;
                onDateSelectLisener.onSelect(dateStr);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDateSelectLisener.onCancle();
            }
        }).setCancelable(false).show();
    }


}
