/*
 * Lets the user view and edit stored car-buying preferences (gender, age, budget, gearbox, and
 * either tag categories or brands) on a two-slot flipper. Child 0 is the summary page and child 1
 * is whichever choice page was opened last. Each set* method inflates its page once, pre-checks
 * the stored choice and hands the page to showNext. A click on a simple page's button goes to
 * onClick, which records the label and request value and steps back. save either persists the
 * whole preference from the summary or applies the brand page's selection; the shared dataChanged
 * flag decides whether onBackPressed asks before leaving.
 */
package com.ixmetia.car.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.ixmetia.car.R;
import com.ixmetia.car.adapter.BrandPagerAdapter;
import com.ixmetia.car.adapter.TagArrayAdapter;
import com.ixmetia.car.bean.TagJson;
import com.ixmetia.car.bean.UserPrefer;
import com.ixmetia.car.http.PreferSubmitRequest;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.StatisticsUtils;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.utils.LogUtils;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.ixmetia.car.widget.CustomStrip;
import com.ixmetia.car.widget.CustomViewFlipper;
import com.ixmetia.car.widget.CustomViewPager;

@Deprecated
public class PreferDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Child 0 is the summary; child 1 is swapped by showNext, so the flipper never holds more than
     * two children.
     */
    private CustomViewFlipper vf_prefer_detail;
    /**
     * Loaded in onCreate and possibly null there; save creates a fresh one when none was stored.
     */
    private UserPrefer userPrefer;
    private TextView tv_budget;
    private TextView tv_brand;
    private TextView tv_gear;
    private TextView tv_age;
    private TextView tv_gender;
    /**
     * The page views stay null until first opened; onClick, onBackPressed and save tell which page
     * is shown by comparing flipper child 1 against them by identity.
     */
    private View budget;
    private View brand;
    private View gear;
    private View age;
    private View gender;
    private int[] bt_ids = {R.id.bt_male, R.id.bt_female, R.id.bt_sex_secret, R.id.bt_60s, R.id.bt_70s, R.id.bt_80s, R.id.bt_85s, R.id.bt_90s, R.id.bt_age_secret, R.id.bt_5w, R.id.bt_10w, R.id.bt_20w, R.id.bt_30w, R.id.bt_30w_more, R.id.bt_manual, R.id.bt_auto, R.id.bt_both};
    private GridView gv_tags;
    private RadioGroup rg_brand;
    /**
     * Set by simple-page clicks, tag grid clicks, and (in onBackPressed) the brand adapter's own
     * flag; it drives the "save?" dialogs when leaving.
     */
    private boolean dataChanged;
    private BrandPagerAdapter brandPagerAdapter;
    /**
     * Seeded from the stored preference with price and gearbox_type, and changed by a button on
     * their page; save() writes them as they are.
     */
    private String genderParam = "";
    private String ageParam = "";
    private String price = "";
    /**
     * Default "0" is the same code onClick assigns for the "both" gearbox button.
     */
    private String gearbox_type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefer_detail);
        setTitle("我的偏好");
        setTitleRight("保存");
        vf_prefer_detail = (CustomViewFlipper) findViewById(R.id.vf_prefer_detail);

        tv_budget = (TextView) findViewById(R.id.tv_budget);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_gear = (TextView) findViewById(R.id.tv_gear);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_gender = (TextView) findViewById(R.id.tv_gender);

        // May return null when nothing is stored; every later use of userPrefer checks for null or
        // replaces it.
        userPrefer = UserUtils.getUserPrefer(context);
        if (userPrefer != null) {
            genderParam = userPrefer.sexParam;
            ageParam = userPrefer.ageParam;
            price = userPrefer.priceParam;
            gearbox_type = userPrefer.gearbox_type;
            // A stored "跳过" value is shown as an empty summary field rather than as text.
            tv_gender.setText("跳过".equals(userPrefer.getSex()) ? "" : userPrefer.getSex());
            tv_age.setText("跳过".equals(userPrefer.getAge()) ? "" : userPrefer.getAge());
            tv_gear.setText("跳过".equals(userPrefer.getGearbox()) ? "" : userPrefer.getGearbox());
            tv_budget.setText("跳过".equals(userPrefer.getPrice()) ? "" : userPrefer.getPrice());

            // Prefer type 0 is the tag-category mode (see the 通俗分类 markers below), whose summary
            // is the joined tag string; any other type shows the brand string.
            if (userPrefer.getPreferType() == 0) {
                tv_brand.setText(userPrefer.getTag());
            } else {
                tv_brand.setText("跳过".equals(userPrefer.getBrand()) ? "" : userPrefer.getBrand());
            }
        }
    }

    @Override
    public void onTitleRightClick() {
        save();
    }

    //预算
    public void setBudget(View v) {
        StatisticsUtils.onEvent(context, "APP_User_like_budget");
        // Inflated only once; later visits reuse the same view, so radio states chosen earlier
        // survive and the stored-value pre-check runs only the first time.
        if (budget == null) {
            budget = View.inflate(context, R.layout.activity_prefer_budget, null);
            for (int bt_id : new int[]{R.id.bt_5w, R.id.bt_10w, R.id.bt_20w, R.id.bt_30w, R.id.bt_30w_more}) {
                RadioButton radioButton = (RadioButton) budget.findViewById(bt_id);
                // Routes each choice to onClick, which records it and returns to the summary.
                radioButton.setOnClickListener(this);
                if (userPrefer != null) {
                    // A button is pre-checked only when its label equals the stored display text
                    // exactly, e.g. a stored price equal to one button's text checks that one
                    // button.
                    radioButton.setChecked(radioButton.getText().equals(userPrefer.getPrice()));
                }
            }
        }
        showNext(budget);
    }

    //品牌
    public void setBrand(View v) {
        StatisticsUtils.onEvent(context, "APP_User_like_brand");
        if (brand == null) {
            brand = View.inflate(context, R.layout.activity_prefer_brand, null);
            rg_brand = (RadioGroup) brand.findViewById(R.id.rg_brand);
            final ViewFlipper vf_brand = (ViewFlipper) brand.findViewById(R.id.vf_brand);
            gv_tags = (GridView) brand.findViewById(R.id.gv_tags);
            final RadioButton rb_tag = (RadioButton) brand.findViewById(R.id.rb_tag);
            final RadioButton rb_brand = (RadioButton) brand.findViewById(R.id.rb_brand);
            TagJson tagJson = UserUtils.getTagJson(context);
            // The grid lists every tag from the stored tag data; item IDs from this adapter are
            // what save and getSelectedTag record.
            TagArrayAdapter tagArrayAdapter = new TagArrayAdapter(context, R.layout.item_prefer_tag, tagJson.all);
            gv_tags.setAdapter(tagArrayAdapter);
            // Multiple choice lets the grid track checked positions itself, which save later reads
            // via isItemChecked and getCheckedItemIds.
            gv_tags.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);//多选
            gv_tags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only marks the edit; the grid keeps the checked state.
                    dataChanged = true;
                }
            });

            if (userPrefer == null) {
                brandPagerAdapter = new BrandPagerAdapter(context);
            } else {
                if (userPrefer.getPreferType() == 0) {//通俗分类
                    if (userPrefer.getCheckedTags() != null) {
                        // Re-checks each grid position whose adapter item ID appears among the
                        // stored checked IDs, comparing every position against every stored ID.
                        for (int i = 0; i < tagArrayAdapter.getCount(); i++) {
                            for (long checked : userPrefer.getCheckedTags()) {
                                if (checked == tagArrayAdapter.getItemId(i)) {
                                    gv_tags.setItemChecked(i, true);
                                }
                            }
                        }
                    }
                    // In tag mode the brand adapter starts without stored brand choices.
                    brandPagerAdapter = new BrandPagerAdapter(context);
                } else {//品牌
                    // Brand mode builds the adapter from the stored preference.
                    brandPagerAdapter = new BrandPagerAdapter(context, userPrefer);
                }
            }

            CustomStrip tabs = (CustomStrip) brand.findViewById(R.id.tab_brand);
            CustomViewPager viewPager = (CustomViewPager) brand.findViewById(R.id.vp_brand);
            viewPager.setAdapter(brandPagerAdapter);// 设置ViewPager并加载每一个标签要显示的内容
            tabs.setViewPager(viewPager);// 将ViewPager与tabs1进行关联
            tabs.setTextSize(14);// 设置标签文字的大小
            tabs.setTextColorResource(R.color.aliwx_black);// 设置标签文字的颜色
            tabs.setDividerColorResource(android.R.color.transparent);// 设置分割条的颜色
            tabs.setIndicatorHeight(DensityUtil.dip2px(context, 2.0F));
            tabs.setIndicatorColorResource(R.color.color_top_title);
            tabs.setTypeface(null, Typeface.NORMAL);
            tabs.setTabPaddingLeftRight(2);

            // Switches the inner flipper between the tag pane (child 0) and the brand pane (child
            // 1); leaving a pane that has selections asks first and clears them on confirm.
            rg_brand.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_tag) {
                        // Acts only if the brand pane is showing, so the re-check done by the
                        // cancel button below lands here with nothing to do.
                        if (vf_brand.getDisplayedChild() != 0) {
                            // "跳过" from the adapter is treated as no brand selected, so the switch
                            // happens without asking.
                            if (!"跳过".equals(brandPagerAdapter.getSelectedBrandString())) {
                                new CustomDialogWithBuilder.Builder(context).
                                        setMessage("点击分类您将失去已选择的品牌，确定放弃吗？").
                                        setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Cancelling restores the brand radio; the inner
                                                // flipper never moved, so the listener's guard skips
                                                // that re-entry.
                                                rb_brand.setChecked(true);
                                            }
                                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        brandPagerAdapter.clearChoices();
                                        vf_brand.setInAnimation(context, R.anim.in_from_left);
                                        vf_brand.setOutAnimation(context, R.anim.out_to_right);
                                        vf_brand.showPrevious();
                                    }
                                }).create().show();
                            } else {
                                vf_brand.setInAnimation(context, R.anim.in_from_left);
                                vf_brand.setOutAnimation(context, R.anim.out_to_right);
                                vf_brand.showPrevious();
                            }
                        }
                    } else {
                        // Acts only when the tag pane is showing; the cancel button's rb_tag
                        // re-check is then ignored the same way.
                        if (vf_brand.getDisplayedChild() != 1) {
                            // Any checked tag makes the switch need confirmation, since confirming
                            // clears all grid choices.
                            if (gv_tags.getCheckedItemCount() != 0) {
                                new CustomDialogWithBuilder.Builder(context).
                                        setMessage("点击品牌您将失去已选择的通俗分类，确定放弃吗？").
                                        setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                rb_tag.setChecked(true);
                                            }
                                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        gv_tags.clearChoices();
                                        vf_brand.setInAnimation(context, R.anim.in_from_right);
                                        vf_brand.setOutAnimation(context, R.anim.out_to_left);
                                        vf_brand.showNext();
                                    }
                                }).create().show();
                            } else {
                                vf_brand.setInAnimation(context, R.anim.in_from_right);
                                vf_brand.setOutAnimation(context, R.anim.out_to_left);
                                vf_brand.showNext();
                            }
                        }
                    }
                }
            });
            // Checked after the listener is attached so the listener flips to the brand pane; in
            // brand mode no tags were restored, so no dialog appears.
            if (userPrefer != null && userPrefer.getPreferType() == 1) {
                rg_brand.check(R.id.rb_brand);
            }
        }

        showNext(brand);
    }


    //变速箱
    public void setGear(View v) {
        StatisticsUtils.onEvent(context, "APP_User_like_gearbox");
        if (gear == null) {
            gear = View.inflate(context, R.layout.activity_prefer_gear, null);
            for (int bt_id : new int[]{R.id.bt_manual, R.id.bt_auto, R.id.bt_both}) {
                RadioButton radioButton = (RadioButton) gear.findViewById(bt_id);
                radioButton.setOnClickListener(this);
                if (userPrefer != null) {
                    radioButton.setChecked(radioButton.getText().equals(userPrefer.getGearbox()));
                }
            }
        }
        showNext(gear);
    }

    //年龄
    public void setAge(View v) {
        StatisticsUtils.onEvent(context, "APP_User_like_age");
        if (age == null) {
            age = View.inflate(context, R.layout.activity_prefer_age, null);
            for (int bt_id : new int[]{R.id.bt_60s, R.id.bt_70s, R.id.bt_80s, R.id.bt_85s, R.id.bt_90s, R.id.bt_age_secret}) {
                RadioButton radioButton = (RadioButton) age.findViewById(bt_id);
                radioButton.setOnClickListener(this);
                if (userPrefer != null) {
                    radioButton.setChecked(radioButton.getText().equals(userPrefer.getAge()));
                }
            }
        }
        showNext(age);
    }

    //性别
    public void setGender(View v) {

        StatisticsUtils.onEvent(context, "APP_User_like_gender");
        if (gender == null) {
            gender = View.inflate(context, R.layout.activity_prefer_sex, null);
            for (int bt_id : new int[]{R.id.bt_male, R.id.bt_female, R.id.bt_sex_secret}) {
                RadioButton radioButton = (RadioButton) gender.findViewById(bt_id);
                radioButton.setOnClickListener(this);
                if (userPrefer != null) {
                    radioButton.setChecked(radioButton.getText().equals(userPrefer.getSex()));
                }
            }
        }
        showNext(gender);
    }

    /**
     * Replaces whatever page is in slot 1 so the flipper stays at two children, then animates
     * forward to it.
     */
    private void showNext(View view) {
        if (vf_prefer_detail.getChildCount() > 1) {
            vf_prefer_detail.removeViewAt(1);
        }
        // Only the brand page commits through the title button; the simple pages commit by a
        // button click, so the title action is hidden there.
        if (view == brand) {
            setTitleRight("确定");
        } else {
            hideTitleRight();
        }
        vf_prefer_detail.addView(view, 1);
        vf_prefer_detail.setInAnimation(context, R.anim.in_from_right);
        vf_prefer_detail.setOutAnimation(context, R.anim.out_to_left);
        vf_prefer_detail.showNext();
        // Animations are reset to the backward direction so the later showPrevious calls from
        // onBackPressed and save slide the correct way.
        vf_prefer_detail.setInAnimation(context, R.anim.in_from_left);
        vf_prefer_detail.setOutAnimation(context, R.anim.out_to_right);
    }

    @Override
    public void onBackPressed() {
        // Takes the adapter's flag only while the local flag is still false, so once true it stays
        // true.
        if (brandPagerAdapter != null && !dataChanged) {
            dataChanged = brandPagerAdapter.dataChanged;
        }
        // On a choice page: only the brand page with changes asks; other pages already recorded
        // their choice on click.
        if (vf_prefer_detail.getDisplayedChild() > 0) {
            if (vf_prefer_detail.getChildAt(1) == brand && dataChanged) {
                View view = View.inflate(context, R.layout.dialog_confirm_back, null);
                final CustomDialogWithBuilder builder = new CustomDialogWithBuilder.Builder(context).setTitle("您修改了偏好，是否保存？").setContentView(view).create();
                Button bt_save = (Button) view.findViewById(R.id.bt_save);
                Button bt_no_save = (Button) view.findViewById(R.id.bt_no_save);
                Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
                bt_save.setText("确定");
                bt_no_save.setText("不确定");

                bt_save.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        // Displayed child is still 1, so save applies the brand selection to the
                        // summary and returns instead of finishing.
                        save();
                    }

                });
                bt_no_save.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Clears the shared flag, so a later back press on the summary will not
                        // prompt, and returns without applying the brand page's selection.
                        dataChanged = false;
                        builder.dismiss();
                        setTitleRight("保存");
                        vf_prefer_detail.showPrevious();
                    }
                });
                bt_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                builder.show();
                // The width is read and set after show(), making the dialog span the stored screen
                // width.
                WindowManager.LayoutParams lp = builder.getWindow().getAttributes();
                lp.width = IxmeTiaApplication.screen_width;// 设置宽度
                builder.getWindow().setAttributes(lp);
            } else {
                setTitleRight("保存");
                vf_prefer_detail.showPrevious();
            }
        } else {
            // On the summary page: any recorded change asks whether to save; saving persists and
            // finishes, declining finishes without storing.
            if (dataChanged) {
                View view = View.inflate(context, R.layout.dialog_confirm_back, null);
                final CustomDialogWithBuilder builder = new CustomDialogWithBuilder.Builder(
                        context).setTitle("您修改了偏好，是否保存？").setContentView(view).create();
                Button bt_save = (Button) view.findViewById(R.id.bt_save);
                Button bt_no_save = (Button) view
                        .findViewById(R.id.bt_no_save);
                Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);

                bt_save.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        save();
                    }

                });
                bt_no_save.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        PreferDetailActivity.this.finish();
                    }
                });
                bt_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                builder.show();
                WindowManager.LayoutParams lp = builder.getWindow().getAttributes();
                lp.width = IxmeTiaApplication.screen_width;// 设置宽度
                builder.getWindow().setAttributes(lp);
            } else {
                // Nothing changed, so the default back handling applies.
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The listeners are attached only to RadioButtons, which are Buttons, so the cast holds
        // for every caller here.
        String text = ((Button) v).getText().toString();
        if (vf_prefer_detail.getChildAt(1) == budget) {
            tv_budget.setText(text);
        } else if (vf_prefer_detail.getChildAt(1) == gear) {
            tv_gear.setText(text);
        } else if (vf_prefer_detail.getChildAt(1) == age) {
            tv_age.setText(text);
        } else {
            tv_gender.setText(text);
        }
        // Maps the pressed button to its request value: budgets become range strings (e.g. the 10w
        // button gives "[5,10]"), gearbox becomes "1" manual, "2" auto or "0" both, and gender and
        // age become fixed codes.
        switch (v.getId()) {
            case R.id.bt_5w:
                price = "[,5]";
                break;
            case R.id.bt_10w:
                price = "[5,10]";
                break;
            case R.id.bt_20w:
                price = "[10,20]";
                break;
            case R.id.bt_30w:
                price = "[20,30]";
                break;
            case R.id.bt_30w_more:
                price = "[30,]";
                break;
            case R.id.bt_manual:
                gearbox_type = "1";
                break;
            case R.id.bt_auto:
                gearbox_type = "2";
                break;
            case R.id.bt_both:
                gearbox_type = "0";
                break;
            case R.id.bt_male:
                genderParam = "man";
                break;
            case R.id.bt_female:
                genderParam = "woman";
                break;
            case R.id.bt_sex_secret:
                genderParam = "secrecy";
                break;
            case R.id.bt_60s:
                ageParam = "60";
                break;
            case R.id.bt_70s:
                ageParam = "70";
                break;
            case R.id.bt_80s:
                ageParam = "80";
                break;
            case R.id.bt_85s:
                ageParam = "85";
                break;
            case R.id.bt_90s:
                ageParam = "90";
                break;
            case R.id.bt_age_secret:
                ageParam = "secrecy";
                break;
        }
        dataChanged = true;
        // Slot 1 holds a simple page, not brand, so onBackPressed takes its plain branch, restores
        // the "保存" title and returns to the summary.
        onBackPressed();
    }

    public void save() {
        LogUtils.d("---save------");
        // On the summary page the full preference is built and persisted; otherwise only the brand
        // page's selection is copied into the summary.
        if (vf_prefer_detail.getDisplayedChild() == 0) {
            if (userPrefer == null) {
                userPrefer = new UserPrefer();
            }
            userPrefer.sexParam = genderParam;
            userPrefer.ageParam = ageParam;
            userPrefer.priceParam = price;
            userPrefer.gearbox_type = gearbox_type;
            // Besides the request values, the summary labels are stored as display text, which
            // onCreate and the set* pre-checks compare against on the next visit.
            userPrefer.setSex(tv_gender.getText().toString());
            userPrefer.setAge(tv_age.getText().toString());
            userPrefer.setPrice(tv_budget.getText().toString());
            userPrefer.setGearbox(tv_gear.getText().toString());
            // rg_brand is null if the brand page was never opened, leaving the prefer type as it
            // was stored.
            if (rg_brand != null) {
                userPrefer.setPreferType(rg_brand.getCheckedRadioButtonId() == R.id.rb_tag ? 0 : 1);
            }
            if (userPrefer.getPreferType() == 0) {//通俗分类
                if (gv_tags != null) {
                    StringBuilder selectedBuilder = new StringBuilder();
                    for (int i = 0; i < gv_tags.getAdapter().getCount(); i++) {
                        if (gv_tags.isItemChecked(i)) {
                            // Joins checked tag labels with "、" and drops the trailing separator,
                            // e.g. checked items A and C give "A、C".
                            selectedBuilder.append(gv_tags.getAdapter().getItem(i)).append("、");
                        }
                    }
                    if (selectedBuilder.length() > 0) {
                        userPrefer.setTag(selectedBuilder.substring(0, selectedBuilder.length() - 1));
                    } else {
                        userPrefer.setTag("");
                    }
                    // Stores checked adapter IDs for the re-check in setBrand, plus their
                    // comma-joined form for the request.
                    userPrefer.setCheckedTags(gv_tags.getCheckedItemIds());
                    userPrefer.tagid = getSelectedTag();

                }

            } else {//品牌
                if (brandPagerAdapter != null) {
                    // In brand mode the adapter supplies the display string, per-item checked
                    // counts and the request string.
                    userPrefer.setBrand(brandPagerAdapter.getSelectedBrandString());
                    userPrefer.setCheckedCounts(brandPagerAdapter.getCheckedCounts());
                    userPrefer.chexi_str = brandPagerAdapter.getBrandString();
                    LogUtils.d("userPrefer.chexi_str:" + userPrefer.chexi_str);
                }

            }
            // Stored locally first, then submitted, then returned to the caller as the
            // "userPrefer" extra with RESULT_OK before finishing.
            UserUtils.saveUserPrefer(context, userPrefer);
            submitPrefer(userPrefer);
            Intent intent = new Intent();
            intent.putExtra("userPrefer", userPrefer);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            LogUtils.d("---save---getDisplayedChild-else--");
            // Only the brand page has anything to apply here; for other pages this branch just
            // returns to the summary.
            if (vf_prefer_detail.getChildAt(1) == brand) {
                if (rg_brand.getCheckedRadioButtonId() == R.id.rb_tag) {
                    StringBuilder selectedBuilder = new StringBuilder();
                    for (int i = 0; i < gv_tags.getAdapter().getCount(); i++) {
                        if (gv_tags.isItemChecked(i)) {
                            selectedBuilder.append(gv_tags.getAdapter().getItem(i)).append("、");
                        }
                    }
                    if (selectedBuilder.length() > 0) {
                        // Shows the joined tag labels, or "不限" when no tag is checked.
                        tv_brand.setText(selectedBuilder.substring(0, selectedBuilder.length() - 1));
                    } else {
                        tv_brand.setText("不限");
                    }
                } else {
                    // A "跳过" brand string is shown as "不限", unlike onCreate, which shows a stored
                    // "跳过" as empty.
                    tv_brand.setText("跳过".equals(brandPagerAdapter.getSelectedBrandString()) ? "不限" : brandPagerAdapter.getSelectedBrandString());
                }
            }
            setTitleRight("保存");
            vf_prefer_detail.showPrevious();
        }
    }

    /**
     * Builds the comma-joined checked tag IDs, e.g. IDs 3 and 7 give "3,7"; with none checked the
     * result is empty. Only called when gv_tags has been created.
     */
    private String getSelectedTag() {
        StringBuilder selectedBuilder = new StringBuilder();
        String tagid = "";
        long[] ids = gv_tags.getCheckedItemIds();
        if (ids.length > 0) {
            for (long id : ids) {
                selectedBuilder.append(id).append(",");
            }
            tagid = selectedBuilder.substring(0, selectedBuilder.length() - 1);
        }
        return tagid;
    }

    /**
     * Builds the submit request from the given preference and starts it with a null argument, so
     * no result is handled here.
     */
    private void submitPrefer(final UserPrefer pre) {
        PreferSubmitRequest preferSubmitRequest = new PreferSubmitRequest(context, pre);
        preferSubmitRequest.doRequest(null);
    }
}
