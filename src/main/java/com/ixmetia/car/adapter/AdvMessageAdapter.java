/*
 * Shows an advisor message list that mixes two row kinds, chosen per item by getItemViewType from
 * the message's type string. A system row shows the message text and a friendly created time. A
 * car row parses the message's ext JSON into an AdvCarlist and fills the same fields as the car
 * list rows, plus the created time. getDisplayTime turns a millisecond string into "yesterday",
 * "day before yesterday" or "today" labels, or a dated form, using localized labels loaded once in
 * the constructor. Phone taps are reported by position through TelCallback.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.AdvBespeakInfo;
import com.ixmetia.car.bean.AdvCarInfo;
import com.ixmetia.car.bean.AdvCarlist;
import com.ixmetia.car.bean.AdvMessage;
import com.ixmetia.car.utils.CarNameFormatter;
import com.ixmetia.car.widget.rd.RoundedImageView;
import com.google.gson.Gson;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 顾问消息适配器
 */
public class AdvMessageAdapter extends BaseAdapter {

    /**
     * Receives the position of the car row whose phone icon was tapped.
     */
    public interface TelCallback {
        public void call(int index);
    }

    /** The same phone-button callback under the name the message fragment implements. */
    public interface OnCallClickListener {
        void onCallClick(int position);
    }

    /**
     * View type ids must lie in 0 to TYPE_COUNT minus 1. ListView uses them to keep a separate
     * recycle pool per type.
     */
    private static final int TYPE_SYSTEM = 0;
    private static final int TYPE_CARLIST = 1;
    private static final int TYPE_COUNT = 2;

    private List<AdvMessage> list;
    private LayoutInflater inflater;
    private TelCallback callback;
    private ImageSpan span;
    private Context context;

    /**
     * Localized labels are resolved once in the constructor, so each time format reuses them
     * without touching resources.
     */
    private String comm_am;
    private String comm_pm;
    private String comm_yesday;
    private String comm_beforeyesday;

    public AdvMessageAdapter(List<AdvMessage> list, Context context, OnCallClickListener listener) {
        // The cast picks the TelCallback overload. Without it, the method reference would fit both
        // constructors and the call would be ambiguous.
        this(list, context, (TelCallback) listener::onCallClick);
    }

    public AdvMessageAdapter(List<AdvMessage> list, Context context, TelCallback callback) {
        super();
        this.list = list;
        this.callback = callback;
        span = new ImageSpan(context, R.drawable.icon_label_cert, ImageSpan.ALIGN_BOTTOM);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.comm_am = this.context.getString(R.string.comm_am);
        this.comm_pm = this.context.getString(R.string.comm_pm);
        this.comm_yesday = this.context.getString(R.string.comm_yesday);
        this.comm_beforeyesday = this.context.getString(R.string.comm_beforeyesday);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return this.list == null ? 0 : this.list.size();
    }

    @Override
    public AdvMessage getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int index = position;
        int type = this.getItemViewType(position);
        // Because getViewTypeCount reports two types, the convertView given to each builder was
        // inflated by that same builder. The getTag casts in both builders rely on this.
        if (type == TYPE_SYSTEM) {
            convertView = setSystemMessageItem(index, convertView, parent);
        } else if (type == TYPE_CARLIST) {
            convertView = setCarListItem(index, convertView, parent);
        }
        return convertView;
    }

    /**
     * 系统消息
     */
    private View setSystemMessageItem(int position, View convertView, ViewGroup parent) {
        AdvMessageSystemViewHolder holder = null;
        AdvMessage advMessage = this.getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_adv_system, null);
            holder = new AdvMessageSystemViewHolder();
            holder.systemMessage = (TextView) convertView.findViewById(R.id.adv_system_message);
            holder.systemTime = (TextView) convertView.findViewById(R.id.adv_system_time);
            convertView.setTag(holder);
        } else {
            holder = (AdvMessageSystemViewHolder) convertView.getTag();
        }

        // Turns the two-character sequence backslash-n in the stored text into real line breaks.
        String message = advMessage.getContent().replace("\\n", "\n");
        holder.systemMessage.setText(message);
        // Appending "000" scales the seconds value to milliseconds as text. Example: "1500000000"
        // becomes "1500000000000" for getDisplayTime.
        holder.systemTime.setText(getDisplayTime(advMessage.getTimeCreate() + "000"));
        return convertView;
    }

    /**
     * 推荐车源
     */
    private View setCarListItem(int position, View convertView, ViewGroup parent) {
        AdvMessageCarListViewHolder holder = null;
        AdvMessage msg = this.getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_adv_carlist, null);
            holder = new AdvMessageCarListViewHolder();
            holder.mainTime = (TextView) convertView.findViewById(R.id.adv_main_time);
            holder.mainCarImg = (ImageView) convertView.findViewById(R.id.adv_main_carimg);
            holder.mainTitle = (TextView) convertView.findViewById(R.id.adv_main_title);
            holder.licencesTimeAdr = (TextView) convertView.findViewById(R.id.adv_licences_time_adr);
            holder.price = (TextView) convertView.findViewById(R.id.adv_price);
            holder.timeAdr = (TextView) convertView.findViewById(R.id.adv_time_adr);
            holder.advAvatar = (RoundedImageView) convertView.findViewById(R.id.adv_adv_avatar);
            holder.advName = (TextView) convertView.findViewById(R.id.adv_advname);
            holder.advTitle = (TextView) convertView.findViewById(R.id.adv_advtitle);
            holder.telImg = (ImageView) convertView.findViewById(R.id.adv_tel_img);
            holder.carInfoLayout = (RelativeLayout) convertView.findViewById(R.id.carinfo_layout);
            holder.noCarInfoLayout = (LinearLayout) convertView.findViewById(R.id.no_carinfo_layout);
            convertView.setTag(holder);
        } else {
            holder = (AdvMessageCarListViewHolder) convertView.getTag();
        }

        // The ext JSON is parsed again on every bind with a new Gson. It must describe an
        // AdvCarlist, because the result and its bespeak and advisor info are dereferenced without
        // null checks.
        Gson gson = new Gson();
        String json = msg.getExt();
        AdvCarlist carlist = GsonInstrumentation.fromJson(gson, json, AdvCarlist.class);

        AdvBespeakInfo bespeak_info = carlist.getBespeak_info();
        AdvCarInfo car_info = carlist.getCar_info();
        AdvBespeakInfo.AdvInfo advisor_info = bespeak_info.getAdvisor_info();


        // Both layouts get their visibility set on every bind, because a recycled row may still
        // show the other state. Car info is the only part allowed to be absent.
        if (car_info != null) {
            String certification = car_info.getCar_certification();
            if (certification != null && "1".equals(certification)) {
                SpannableString spannableString = new SpannableString("ic " + CarNameFormatter.format(car_info.getCar_title()));
                spannableString.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.mainTitle.setText(spannableString);
            } else {
                holder.mainTitle.setText(CarNameFormatter.format(car_info.getCar_title()));
            }
            holder.price.setText(car_info.getSeller_price() + "");
            holder.licencesTimeAdr.setText(car_info.getFirst_reg() + "/" + car_info.getReg_area_shi());
            holder.carInfoLayout.setVisibility(View.VISIBLE);
            holder.noCarInfoLayout.setVisibility(View.GONE);
        } else {
            holder.noCarInfoLayout.setVisibility(View.VISIBLE);
            holder.carInfoLayout.setVisibility(View.GONE);
        }

        // Unlike the system row, the car row shows its created time in the time view at the top of
        // the layout.
        holder.mainTime.setText(getDisplayTime(msg.getTimeCreate() + "000"));
        holder.timeAdr.setText(bespeak_info.getTime() + "");
        holder.advName.setText(advisor_info.getName() + "");
        holder.advTitle.setText("(" + advisor_info.getGrade() + ")");

        // The listener is replaced on each bind, so a recycled icon reports the position it
        // currently shows.
        holder.telImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.call(position);
            }
        });

        return convertView;
    }

    /**
     * 字符串转换为Date
     */
    public static Date strToDate(String str) {
        // Parses a yyyy-MM-dd prefix. With the ParsePosition overload, an unparseable string
        // yields null instead of an exception.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(str, pos);
    }

    /**
     * 获取昨天时间
     */
    public String getYesterday() {
        // Moves one calendar day back from now in the default time zone. The result uses the same
        // yyyy-MM-dd pattern as format1 in getDisplayTime, so the two strings can be compared
        // directly.
        Calendar xCalendar = Calendar.getInstance();
        xCalendar.add(Calendar.DATE, -1);
        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
        return dd.format(xCalendar.getTime());
    }

    /**
     * 获取今日
     */
    public String getToday() {
        Calendar xCalendar = Calendar.getInstance();
        // Adding zero days leaves the date unchanged, so this is simply today's date as
        // yyyy-MM-dd.
        xCalendar.add(Calendar.DATE, 0);
        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
        return dd.format(xCalendar.getTime());
    }

    public String getYear() {
        Calendar xCalendar = Calendar.getInstance();
        SimpleDateFormat dd = new SimpleDateFormat("yyyy");
        return dd.format(xCalendar.getTime());
    }

    public String getBeforeYesday() {
        Calendar xCalendar = Calendar.getInstance();
        // Moves two calendar days back from now, formatted for the same string comparison.
        xCalendar.add(Calendar.DATE, -2);
        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
        return dd.format(xCalendar.getTime());
    }

    public String getAmPm(long in) {
        // Starts from the pm label and switches to am only when the calendar's AM_PM field reads
        // AM in the default zone.
        String ret = comm_pm;
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(new Date(in));
        if (gc.get(GregorianCalendar.AM_PM) == GregorianCalendar.AM) {
            ret = comm_am;
        }

        return ret;
    }

    public String getDisplayTime(String in) {
        String timeStr = " ";
        // Null or empty input returns a single space, so the TextView keeps its line height.
        if (null == in || in.length() < 1) {
            return timeStr;
        }

        // The instant is used as is; the formatters apply the device's default time zone for
        // display and day comparison.
        long timeSpan = Long.parseLong(in);

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
        SimpleDateFormat format3 = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat format4 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(timeSpan);
        // The day check compares yyyy-MM-dd strings rather than times. Any instant on yesterday's
        // calendar date matches, however many hours have passed since.
        String time1 = format1.format(date);
        if (time1.equals(getYesterday())) {
            // Example: yesterday at 14:05 gives the yesterday label, a space, the pm label, then
            // "14:05" with no space between the last two. The today branch does put a space there.
            timeStr = comm_yesday + " " + getAmPm(timeSpan) + format2.format(date);
        } else if (time1.equals(getBeforeYesday())) {
            timeStr = comm_beforeyesday + " " + getAmPm(timeSpan) + format2.format(date);
        } else if (time1.equals(getToday())) {
            timeStr = getAmPm(timeSpan) + " " + format2.format(date);
        } else if (time1.startsWith(getYear())) {
            timeStr = format3.format(date);
        } else {
            timeStr = format4.format(date);
        }
        return timeStr;
    }

    @Override
    public int getItemViewType(int position) {
        AdvMessage advMessage = this.getItem(position);
        // Type "1" is a system row and "2" is a car row. Anything else, including null, falls back
        // to the system layout.
        if ("1".equals(advMessage.getType())) {
            return TYPE_SYSTEM;
        } else if ("2".equals(advMessage.getType())) {
            return TYPE_CARLIST;
        } else {
            return TYPE_SYSTEM;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two view types means two recycle pools, which keeps a system view from being handed to
        // the car row builder.
        return TYPE_COUNT;
    }

    /**
     * 消息对象容器：系统消息
     */
    public static class AdvMessageSystemViewHolder {
        private TextView systemMessage;
        private TextView systemTime;
    }

    /**
     * 消息对象容器：车源消息
     */
    public static class AdvMessageCarListViewHolder {
        private TextView mainTime;
        private ImageView mainCarImg;
        private TextView mainTitle;
        private TextView licencesTimeAdr;
        private TextView price;
        private TextView timeAdr;
        private RoundedImageView advAvatar;
        private TextView advName;
        private TextView advTitle;
        private ImageView telImg;
        private RelativeLayout carInfoLayout;
        private LinearLayout noCarInfoLayout;
    }
}
