/*
 * Binds a list of AdvCarlist records to rows of the item_adv_carlist layout for an AdapterView.
 * Each bind fills the advisor's name and grade and the bespeak time. When the record has car info,
 * the row also shows the car title, price and registration text; otherwise it shows an alternate
 * layout. Row views are reused through a view holder kept in each view's tag. A tap on the phone
 * icon reports the row position to the TelCallback given at construction.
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

import com.ixmetia.car.R;
import com.ixmetia.car.bean.AdvBespeakInfo;
import com.ixmetia.car.bean.AdvCarInfo;
import com.ixmetia.car.bean.AdvCarlist;
import com.ixmetia.car.utils.CarNameFormatter;
import com.ixmetia.car.widget.rd.RoundedImageView;

import java.util.List;

public class AdvCarlistAdapter extends BaseAdapter {

    /**
     * Receives the position of the row whose phone icon was tapped; the implementer reads that
     * row's data itself.
     */
    public static interface TelCallback {
        public void call(int index);
    }

    private List<AdvCarlist> list;
    private LayoutInflater inflater;
    private Context context;
    private TelCallback callback;
    /**
     * One ImageSpan is built from the certification drawable and shared by every certified title.
     * ALIGN_BOTTOM lines its bottom up with the bottom of the text line.
     */
    private ImageSpan span;
    private int width;

    public AdvCarlistAdapter(List<AdvCarlist> list, Context context, TelCallback callback, int width) {
        super();
        this.list = list;
        this.callback = callback;
        span = new ImageSpan(context, R.drawable.icon_label_cert, ImageSpan.ALIGN_BOTTOM);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.width = width;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are never asked for a position
        // until a non-null list is present.
        return this.list == null ? 0 : this.list.size();
    }

    @Override
    public AdvCarlist getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AdvCarlistViewHolder holder = null;
        AdvCarlist carlist = this.getItem(position);
        // The bespeak info and its advisor info are dereferenced without checks, so every record
        // must carry both. Only the car info may be null.
        AdvBespeakInfo bespeak_info = carlist.getBespeak_info();
        AdvCarInfo car_info = carlist.getCar_info();
        AdvBespeakInfo.AdvInfo advisor_info = bespeak_info.getAdvisor_info();
        if (convertView == null) {
            // With a null root, the layout's own root layout params are not applied and the list
            // supplies default ones.
            convertView = inflater.inflate(R.layout.item_adv_carlist, null);
            holder = new AdvCarlistViewHolder();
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

            // Storing the holder in the tag lets a recycled row skip the findViewById lookups on
            // later binds.
            convertView.setTag(holder);
        } else {
            holder = (AdvCarlistViewHolder) convertView.getTag();
        }

        // Both layouts get their visibility set on every bind, because a recycled row may still
        // hold the opposite state from its previous item.
        if (car_info != null) {
            String certification = car_info.getCar_certification();
            if (certification != null && "1".equals(certification)) {
                // The "ic" characters are only a slot for the icon. Example: title "X" becomes "ic
                // X", the span over indexes 0 to 2 draws the icon in place of "ic", and the space
                // keeps it apart from the title.
                SpannableString spannableString = new SpannableString("ic " + CarNameFormatter.format(car_info.getCar_title()));
                spannableString.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.mainTitle.setText(spannableString);
            } else {
                holder.mainTitle.setText(CarNameFormatter.format(car_info.getCar_title()));
            }
            // Concatenating with "" turns whatever getSeller_price returns into a String before it
            // reaches setText.
            holder.price.setText(car_info.getSeller_price() + "");
            holder.licencesTimeAdr.setText(car_info.getFirst_reg() + "/" + car_info.getReg_area_shi());
            holder.carInfoLayout.setVisibility(View.VISIBLE);
            holder.noCarInfoLayout.setVisibility(View.GONE);
        } else {
            holder.noCarInfoLayout.setVisibility(View.VISIBLE);
            holder.carInfoLayout.setVisibility(View.GONE);
        }
        holder.timeAdr.setText(bespeak_info.getTime() + "");
        holder.advName.setText(advisor_info.getName() + "");
        holder.advTitle.setText("(" + advisor_info.getGrade() + ")");

        // This list shows no per-row message time, so the time view in the shared layout is hidden
        // on every bind.
        holder.mainTime.setVisibility(View.GONE);
        // The advisor's phone number rides on the icon's tag, while the callback itself gets only
        // the position.
        holder.telImg.setTag(advisor_info.getPhone());
        // The listener is replaced on each bind, so a recycled icon reports the position it
        // currently shows rather than the one it was created for.
        holder.telImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.call(position);
            }
        });

        return convertView;
    }

    public static class AdvCarlistViewHolder {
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
