/*
 * A bottom popup that inflates a date picker, a 24-hour time picker and cancel and confirm buttons
 * into PopupFromBottom's timePartLayout. setDateTime loads a Calendar into the pickers, and
 * getDateTime reads them back into a new Calendar. Cancel hides the panel, while confirm only
 * notifies the IDateTimePicker callback, which is left to read the value and hide the panel.
 */
package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.mibevio.hftc.R;

import java.util.Calendar;

public class DateTimePicker extends PopupFromBottom {

    Button btTimeCancel;
    Button btTimeConfirm;
    public DatePicker datePicker;
    public TimePicker timePicker;

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // timePartLayout is set by the superclass constructor, which has already run here.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_time_date_picker,
                timePartLayout);
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        timePicker = (TimePicker) findViewById(R.id.timePicker);
        btTimeCancel = (Button) findViewById(R.id.btTimeCancel);
        btTimeConfirm = (Button) findViewById(R.id.btTimeConfirm);

        timePicker.setIs24HourView(true);
        btTimeCancel.setOnClickListener(onClickListener);
        btTimeConfirm.setOnClickListener(onClickListener);
    }

    public void setDateTime(Calendar c) {
        // Calendar months are 0-based, as DatePicker expects. No date-change listener is attached.
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
    }

    IDateTimePicker ICallBack;

    /**
     * The callback is also kept here as IDateTimePicker, so the confirm button can call
     * onConfirmClick.
     */
    public void setCallBack(IDateTimePicker iCallBack) {
        super.setCallBack(iCallBack);
        ICallBack = iCallBack;
    }

    public Calendar getDateTime() {
        Calendar calendar = Calendar.getInstance();
        // Only the given fields are replaced, so seconds and milliseconds keep the values of the
        // moment getInstance ran.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        return calendar;
    }

    public void setMinDateToNow() {
        // This rounds now down to the whole minute: for example, 90,500 ms becomes 90, then 1
        // minute, then 60,000 ms.
        long mindate = System.currentTimeMillis() / 1000 / 60 * 1000 * 60;
        datePicker.setMinDate(mindate);
    }


    public static interface IDateTimePicker extends IPopupFromBottom {
        void onConfirmClick();
    }

    OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.btTimeCancel:

                    hidePanel();
                    break;
                case R.id.btTimeConfirm:

                    // Confirm does not hide the panel itself.
                    if (ICallBack != null) {
                        ICallBack.onConfirmClick();
                    }

                    break;
            }
        }

    };
}
