/*
 * Edits the user's car preferences on a two-page flipper: a summary page at index 0, plus one
 * detail page swapped in at index 1 for gender, age, budget, gearbox or brand. Each set method
 * builds its page once, marks the stored choice and slides the page in through showNext. Clicking
 * an option writes its label to the summary and its code to a field, sets dataChanged, and returns
 * through onBackPressed. The brand page instead commits through save, called from the title button
 * or the back dialog. Save on the summary copies labels and codes into the UserPrefer, stores it,
 * submits it, returns it as the result and finishes.
 */
package com.ixmetia.car.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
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
import com.ixmetia.car.utils.LogUtils;
import com.ixmetia.car.utils.StatisticsUtils;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.ixmetia.car.widget.CustomStrip;
import com.ixmetia.car.widget.CustomViewFlipper;
import com.ixmetia.car.widget.CustomViewPager;

public class PreferManageActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Holds the summary page as child 0. At most one detail page sits at child 1, because showNext
     * removes the previous detail page before adding a new one.
     */
    private CustomViewFlipper vf_prefer_detail;
    /**
     * These five detail pages are inflated on first use and then reused. They stay null until
     * opened, and brand is reset to null when its changes are discarded from the back dialog.
     */
    private View brand;
    private View budget;
    private View gear;
    private View age;
    private View gender;

    /**
     * These two stay null until the brand page is built. save() tests rg_brand for null to decide
     * whether the preference type may be changed.
     */
    private RadioGroup rg_brand;
    private GridView gv_tags;
    private BrandPagerAdapter brandPagerAdapter;
    private int[] bt_ids = new int[] { R.id.bt_male, R.id.bt_female, R.id.bt_sex_secret, R.id.bt_60s,
            R.id.bt_70s, R.id.bt_80s, R.id.bt_85s, R.id.bt_90s, R.id.bt_age_secret, R.id.bt_5w, R.id.bt_10w,
            R.id.bt_20w, R.id.bt_30w, R.id.bt_30w_more, R.id.bt_manual, R.id.bt_auto, R.id.bt_both };
    // 性别
    private String genderParam = "";
    // 年代
    private String ageParam = "";
    // 预算
    private String price = "";
    // 变速箱
    private String gearbox_type = "0";
    private TextView tv_budget;
    private TextView tv_brand;
    private TextView tv_gear;
    private TextView tv_age;
    private TextView tv_gender;

    /**
     * Holds the preference loaded at start, or null when none is stored. In that case save()
     * creates a new one.
     */
    private UserPrefer userPrefer;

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
        // When nothing is stored, the four code fields keep their defaults: empty strings, and "0"
        // for the gearbox. The summary texts stay as the layout sets them.
        userPrefer = UserUtils.getUserPrefer(context);
        if (userPrefer != null) {
            // The stored gender, age, price and gearbox codes are restored here.
            genderParam = userPrefer.sexParam;
            ageParam = userPrefer.ageParam;
            price = userPrefer.priceParam;
            gearbox_type = userPrefer.gearbox_type;
            // A stored label equal to "跳过" is shown as empty text, so the summary shows nothing
            // for a skipped step.
            tv_gender.setText("跳过".equals(userPrefer.getSex()) ? "" : userPrefer.getSex());
            tv_age.setText("跳过".equals(userPrefer.getAge()) ? "" : userPrefer.getAge());
            tv_gear.setText("跳过".equals(userPrefer.getGearbox()) ? "" : userPrefer.getGearbox());
            tv_budget.setText("跳过".equals(userPrefer.getPrice()) ? "" : userPrefer.getPrice());
            showStoredBrand();
        }

    }

    /**
     * Fills the brand line of the summary from the stored preference. Type 0 shows the joined tag
     * labels. Any other type shows the brand string, with "跳过" shown as empty. It is called at
     * start and again when brand changes are discarded.
     */
    private void showStoredBrand() {
        if (userPrefer.getPreferType() == 0) {
            tv_brand.setText(userPrefer.getTag());
        } else {
            tv_brand.setText("跳过".equals(userPrefer.getBrand()) ? ""
                    : userPrefer.getBrand());
        }
    }

    @Override
    public void onTitleRightClick() {
        save();
    }

    /**
     * Builds the budget page once. Its buttons report to onClick. The button whose label equals
     * the stored price label is checked, so the match is by text, not by the stored code.
     */
    public void setBudget(View v) {
        StatisticsUtils.onEvent(context, "APP_User_like_budget");
        if (budget == null) {
            budget = View.inflate(context, R.layout.activity_prefer_budget, null);
            int[] ids = new int[] { R.id.bt_5w, R.id.bt_10w, R.id.bt_20w, R.id.bt_30w, R.id.bt_30w_more };
            for (int i = 0; i < ids.length; i++) {
                RadioButton rb = (RadioButton) budget.findViewById(ids[i]);
                rb.setOnClickListener(this);
                if (userPrefer != null) {
                    rb.setChecked(rb.getText().equals(userPrefer.getPrice()));
                }
            }
        }
        showNext(budget);
    }

    /**
     * Builds the brand page once. It holds a multi-choice tag grid as child 0 of vf_brand and a
     * tabbed brand pager as child 1, and the radio group switches between them. Stored tags or
     * brands are restored, depending on the stored preference type.
     */
    public void setBrand(View v) {
        StatisticsUtils.onEvent(context, "APP_User_like_brand");
        if (brand == null) {
            brand = View.inflate(context, R.layout.activity_prefer_brand, null);
            rg_brand = (RadioGroup) brand.findViewById(R.id.rg_brand);
            final ViewFlipper vf_brand = (ViewFlipper) brand.findViewById(R.id.vf_brand);
            gv_tags = (GridView) brand.findViewById(R.id.gv_tags);
            final RadioButton rb_tag = (RadioButton) brand.findViewById(R.id.rb_tag);
            final RadioButton rb_brand = (RadioButton) brand.findViewById(R.id.rb_brand);
            // The grid lists every tag from the stored tag data. Positions map to tag ids through
            // the adapter.
            TagJson tag_list = UserUtils.getTagJson(context);
            TagArrayAdapter tagArrayAdapter = new TagArrayAdapter(context, R.layout.item_prefer_tag,
                    tag_list.all);
            gv_tags.setAdapter(tagArrayAdapter);
            gv_tags.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            gv_tags.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tag click only raises the change flag. The checked state itself is kept by
                    // the grid and read later by save() and getSelectedTag().
                    dataChanged = true;
                }
            });

            if (userPrefer == null) {
                // With no stored preference, the brand pager starts with no selection.
                brandPagerAdapter = new BrandPagerAdapter(context);
            } else {
                if (userPrefer.getPreferType() == 0) {
                    if (userPrefer.getCheckedTags() != null) {
                        // Each grid position's id is compared with every stored checked id. For
                        // example, stored ids {3, 7} check exactly the positions whose item id is
                        // 3 or 7.
                        for (int i = 0; i < tagArrayAdapter.getCount(); i++) {
                            for (long id : userPrefer.getCheckedTags()) {
                                if (id == tagArrayAdapter.getItemId(i)) {
                                    gv_tags.setItemChecked(i, true);
                                }
                            }
                        }
                    }

                    brandPagerAdapter = new BrandPagerAdapter(context);
                } else {
                    // Only a brand-type preference is handed to the pager, so its stored brands
                    // are restored. A tag-type preference leaves the pager empty.
                    brandPagerAdapter = new BrandPagerAdapter(context, userPrefer);
                }

            }
            CustomStrip tabs = (CustomStrip) brand.findViewById(R.id.tab_brand);
            CustomViewPager pager = (CustomViewPager) brand.findViewById(R.id.vp_brand);
            pager.setAdapter(brandPagerAdapter);
            // The strip is attached after the pager has its adapter, so the tabs can be built from
            // the adapter's pages.
            tabs.setViewPager(pager);

            tabs.setTextSize(14);
            tabs.setTextColorResource(R.color.aliwx_black);
            tabs.setDividerColorResource(android.R.color.transparent);

            // Converts 2dp to pixels, so the indicator height is independent of screen density.
            tabs.setIndicatorHeight(DensityUtil.dip2px(context, 2.0F)); // 高度
            tabs.setIndicatorColorResource(R.color.color_top_title); // 颜色
            tabs.setTypeface(null, Typeface.NORMAL);
            tabs.setTabPaddingLeftRight(2);

            rg_brand.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Returning to tags shows child 0 of vf_brand. If a brand is chosen, that is
                    // any value other than "跳过", the user must first agree to drop it.
                    if (checkedId == R.id.rb_tag) {
                        if (vf_brand.getDisplayedChild() != 0) {
                            // 已选品牌时先提示是否放弃
                            if (!"跳过".equals(brandPagerAdapter.getSelectedBrandString())) {
                                // Cancel re-checks rb_brand. This re-enters the listener's other
                                // branch, but vf_brand already shows child 1, so nothing switches.
                                // Confirm clears the pager's choices and slides back.
                                new CustomDialogWithBuilder.Builder(context).setMessage("点击分类您将失去已选择的品牌，确定放弃吗？")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // 取消切换
                                                rb_brand.setChecked(true);
                                            }
                                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // 确定切换
                                                brandPagerAdapter.clearChoices();
                                                vf_brand.setInAnimation(context, R.anim.in_from_left);
                                                vf_brand.setOutAnimation(context, R.anim.out_to_right);
                                                // showPrevious from child 1 lands on child 0, the
                                                // tag grid. The left-in animations make it slide
                                                // back.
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

                        // Switching to brands shows child 1. Any checked tag makes the user
                        // confirm first, because confirming clears the whole grid selection.
                        if (vf_brand.getDisplayedChild() != 1) {
                            if (gv_tags.getCheckedItemCount() != 0) {
                                // 已选通俗分类时先提示是否放弃
                                new CustomDialogWithBuilder.Builder(context).setMessage("点击品牌您将失去已选择的通俗分类，确定放弃吗？")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                            // Cancel re-checks rb_tag. That re-enters the first
                                            // branch, where vf_brand still shows child 0, so no
                                            // switch happens.
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // 取消切换
                                                rb_tag.setChecked(true);
                                            }
                                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // 确定切换
                                                gv_tags.clearChoices();
                                                vf_brand.setInAnimation(context, R.anim.in_from_right);
                                                vf_brand.setOutAnimation(context, R.anim.out_to_left);
                                                vf_brand.showNext();
                                            }
                                        }).create().show();
                            } else {
                                vf_brand.setInAnimation(context, R.anim.in_from_right);
                                vf_brand.setOutAnimation(context, R.anim.out_to_left);
                                // showNext from child 0 shows child 1, the brand pager.
                                vf_brand.showNext();
                            }

                        }

                    }

                }
            });
            // This check runs after the listener is set, so the listener moves vf_brand to the
            // brand pager. No tags were restored for this type, so the checked count is 0 and no
            // dialog appears.
            if (userPrefer != null && userPrefer.getPreferType() == 1) {
                rg_brand.check(R.id.rb_brand);
            }
        }
        showNext(brand);
    }

    /**
     * Builds the gearbox page once. The stored choice is matched by its label text, as on the
     * budget page.
     */
    public void setGear(View v) {
        StatisticsUtils.onEvent(context, "APP_User_like_gearbox");
        if (gear == null) {
            gear = View.inflate(context, R.layout.activity_prefer_gear, null);
            int[] ids = new int[] { R.id.bt_manual, R.id.bt_auto, R.id.bt_both };
            for (int i = 0; i < ids.length; i++) {
                RadioButton rb = (RadioButton) gear.findViewById(ids[i]);
                rb.setOnClickListener(this);
                if (userPrefer != null) {
                    rb.setChecked(rb.getText().equals(userPrefer.getGearbox()));
                }
            }
        }
        showNext(gear);
    }

    /**
     * Builds the age page once. The button matching the stored age label is checked.
     */
    public void setAge(View v) {
        StatisticsUtils.onEvent(context, "APP_User_like_age");
        if (age == null) {
            age = View.inflate(context, R.layout.activity_prefer_age, null);
            int[] ids = new int[] { R.id.bt_60s, R.id.bt_70s, R.id.bt_80s, R.id.bt_85s, R.id.bt_90s,
                    R.id.bt_age_secret };
            for (int i = 0; i < ids.length; i++) {
                RadioButton rb = (RadioButton) age.findViewById(ids[i]);

                rb.setOnClickListener(this);
                if (userPrefer != null) {
                    rb.setChecked(rb.getText().equals(userPrefer.getAge()));
                }
            }
        }
        showNext(age);
    }

    /**
     * Builds the gender page once. The button matching the stored gender label is checked.
     */
    public void setGender(View v) {
        StatisticsUtils.onEvent(context, "APP_User_like_gender");
        if (gender == null) {
            gender = View.inflate(context, R.layout.activity_prefer_sex, null);
            int[] ids = new int[] { R.id.bt_male, R.id.bt_female, R.id.bt_sex_secret };
            for (int i = 0; i < ids.length; i++) {
                RadioButton rb = (RadioButton) gender.findViewById(ids[i]);
                rb.setOnClickListener(this);
                if (userPrefer != null) {
                    rb.setChecked(rb.getText().equals(userPrefer.getSex()));
                }
            }
        }
        showNext(gender);
    }

    /**
     * Swaps v into child 1 and slides to it. Afterwards the backward animations are set, so every
     * later showPrevious on the flipper slides back left-in. Only the brand page keeps a right
     * title button, labelled for confirming. The other pages commit with a click on an option, so
     * the button is hidden there.
     */
    private void showNext(View v) {
        if (vf_prefer_detail.getChildCount() > 1) {
            vf_prefer_detail.removeViewAt(1);
        }
        if (v == brand) {
            setTitleRight("确定");
        } else {
            hideTitleRight();
        }
        // Inserting at index 1 keeps the summary at index 0. This is what makes
        // getDisplayedChild() > 0 mean that a detail page is open.
        vf_prefer_detail.addView(v, 1);
        vf_prefer_detail.setInAnimation(context, R.anim.in_from_right);
        vf_prefer_detail.setOutAnimation(context, R.anim.out_to_left);
        vf_prefer_detail.showNext();

        vf_prefer_detail.setInAnimation(context, R.anim.in_from_left);
        vf_prefer_detail.setOutAnimation(context, R.anim.out_to_right);

    }

    @Override
    public void onBackPressed() {
        // Picks up changes made inside the brand pager, which keeps its own flag. The flag is only
        // copied while this one is false, so a true value is never lowered here.
        if (brandPagerAdapter != null && !dataChanged) {
            dataChanged = brandPagerAdapter.dataChanged;
        }
        if (vf_prefer_detail.getDisplayedChild() > 0) {
            // Only the brand page asks before leaving. The other pages commit on click, so
            // pressing back there just returns to the summary.
            if (vf_prefer_detail.getChildAt(1) == brand && dataChanged) {
                View view = View.inflate(context, R.layout.dialog_confirm_back, null);// 得到加载view
                final CustomDialogWithBuilder dialog = new CustomDialogWithBuilder.Builder(context)
                        .setTitle("您修改了偏好，是否保存？").setContentView(view).create();

                Button bt_save = (Button) view.findViewById(R.id.bt_save);// 加载布局
                Button bt_no_save = (Button) view.findViewById(R.id.bt_no_save);
                Button bt_cancle = (Button) view.findViewById(R.id.bt_cancel);

                bt_save.setText("确定");
                bt_no_save.setText("不确定");

                // 确定保存
                bt_save.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // On the brand page, save() writes the brand summary and returns to the
                        // summary page. It does not finish the activity.
                        save();
                    }
                });
                // 不保存
                bt_no_save.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Leaving the brand page without confirming clears the change flag, so a
                        // later back press on the summary exits without asking. The page is
                        // dropped with its choices, so save() keeps the stored brands or tags and
                        // the page is rebuilt from them when it opens again.
                        dataChanged = false;
                        brand = null;
                        rg_brand = null;
                        gv_tags = null;
                        brandPagerAdapter = null;
                        if (userPrefer != null) {
                            showStoredBrand();
                        } else {
                            tv_brand.setText("");
                        }
                        dialog.dismiss();
                        setTitleRight("保存");
                        vf_prefer_detail.showPrevious();
                    }
                });
                // 取消
                bt_cancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // The width is applied after show(). The dialog then spans the screen width held
                // by the application class.
                params.width = IxmeTiaApplication.screen_width; // 使用CheMaoApplication的成员变量screen_width(屏幕宽度)
                dialog.getWindow().setAttributes(params);

            } else {
                // This path also serves option clicks, because onClick calls onBackPressed while a
                // detail page is shown.
                setTitleRight("保存");
                vf_prefer_detail.showPrevious();
            }
        } else {
            // On the summary, pending changes must be saved, discarded by finishing, or kept by
            // cancelling. Without changes, the default back behaviour runs.
            if (dataChanged) {
                View view = View.inflate(context, R.layout.dialog_confirm_back, null);// 加载布局
                final CustomDialogWithBuilder dialog = new CustomDialogWithBuilder.Builder(context)
                        .setTitle("您修改了偏好，是否保存？").setContentView(view).create();

                Button bt_save = (Button) view.findViewById(R.id.bt_save);// 得到加载view
                Button bt_no_save = (Button) view.findViewById(R.id.bt_no_save);
                Button bt_cancle = (Button) view.findViewById(R.id.bt_cancel);
                // 确定保存
                bt_save.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        save();
                    }
                });
                // 不保存
                bt_no_save.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Finishing without save() sets no result and leaves the stored preference
                        // untouched.
                        finish();
                    }
                });
                // 取消
                bt_cancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = IxmeTiaApplication.screen_width; // 使用CheMaoApplication的成员变量screen_width(屏幕宽度)
                dialog.getWindow().setAttributes(params);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Raised by option clicks, tag clicks and the pager's own flag. It is lowered only when brand
     * changes are discarded. Nothing else here resets it.
     */
    private boolean dataChanged;

    @Override
    public void onClick(View v) {
        // Only the option RadioButtons of the four simple pages register this listener, so the
        // cast to Button holds.
        String currentText = ((Button) v).getText().toString();
        // The summary field is chosen by which page sits at child 1. Any page other than budget,
        // gear or age is treated as gender.
        if (vf_prefer_detail.getChildAt(1) == budget) {
            tv_budget.setText(currentText);
        } else if (vf_prefer_detail.getChildAt(1) == gear) {
            tv_gear.setText(currentText);
        } else if (vf_prefer_detail.getChildAt(1) == age) {
            tv_age.setText(currentText);
        } else {
            tv_gender.setText(currentText);
        }
        // 记录所选项对应的参数
        switch (v.getId()) {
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
                // "0" is also the field's default, so an untouched gearbox is submitted the same
                // as this choice.
                gearbox_type = "0";
                break;
        }
        dataChanged = true;
        // Returns to the summary at once. onBackPressed sees a detail page that is not the brand
        // page and simply shows the previous page.
        onBackPressed();
    }

    public void save() {
        LogUtils.d("---save------");
        // On the summary, the whole preference is committed and the activity ends. On the brand
        // page, only the brand summary line is updated, and the flipper returns to the summary.
        if (vf_prefer_detail.getDisplayedChild() == 0) {
            if (userPrefer == null) {
                userPrefer = new UserPrefer();
            }
            userPrefer.sexParam = genderParam;
            userPrefer.ageParam = ageParam;
            userPrefer.priceParam = price;
            userPrefer.gearbox_type = gearbox_type;
            // The labels come from the summary TextViews, so they are whatever the last click or
            // the stored values put there.
            userPrefer.setSex(tv_gender.getText().toString());
            userPrefer.setAge(tv_age.getText().toString());
            userPrefer.setPrice(tv_budget.getText().toString());
            userPrefer.setGearbox(tv_gear.getText().toString());
            // If the brand page was never built, or was discarded, the stored preference type is
            // kept as it is.
            if (rg_brand != null) {
                if (rg_brand.getCheckedRadioButtonId() == R.id.rb_tag) {
                    userPrefer.setPreferType(0);
                } else {
                    userPrefer.setPreferType(1);
                }
            }
            if (userPrefer.getPreferType() == 0) {
                // With no grid, the stored tags, checked ids and tagid stay unchanged.
                if (gv_tags != null) {
                    StringBuilder tags = new StringBuilder();
                    for (int i = 0; i < gv_tags.getAdapter().getCount(); i++) {
                        if (gv_tags.isItemChecked(i)) {
                            // The grid's item labels are joined with "、", and the trailing
                            // separator is cut off. For example, checked items A and C give "A、C".
                            // No checked items gives "".
                            tags.append(gv_tags.getAdapter().getItem(i)).append("、");
                        }
                    }
                    if (tags.length() > 0) {
                        userPrefer.setTag(tags.substring(0, tags.length() - 1));
                    } else {
                        userPrefer.setTag("");
                    }
                    userPrefer.setCheckedTags(gv_tags.getCheckedItemIds());
                    userPrefer.tagid = getSelectedTag();
                }
            } else {
                // With no pager, the stored brand, counts and series string stay unchanged.
                if (brandPagerAdapter != null) {
                    userPrefer.setBrand(brandPagerAdapter.getSelectedBrandString());
                    userPrefer.setCheckedCounts(brandPagerAdapter.getCheckedCounts());
                    userPrefer.chexi_str = brandPagerAdapter.getBrandString();
                    LogUtils.d("userPrefer.chexi_str:" + userPrefer.chexi_str);
                }

            }
            // The preference is stored locally before it is submitted. The same object is returned
            // to the caller in the result intent.
            UserUtils.saveUserPrefer(context, userPrefer);
            submitPrefer(userPrefer);
            Intent intent = new Intent();
            intent.putExtra("userPrefer", userPrefer);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            LogUtils.d("---save---getDisplayedChild-else--");
            // Only the brand page reaches this branch, because showNext hides the title button on
            // every other detail page.
            if (vf_prefer_detail.getChildAt(1) == brand) {
                if (rg_brand.getCheckedRadioButtonId() == R.id.rb_tag) {
                    StringBuilder tags = new StringBuilder();
                    for (int i = 0; i < gv_tags.getAdapter().getCount(); i++) {
                        if (gv_tags.isItemChecked(i)) {
                            tags.append(gv_tags.getAdapter().getItem(i)).append("、");
                        }
                    }
                    if (tags.length() > 0) {
                        // This text is only for display. The summary-mode save rebuilds the tag
                        // string from the grid and never reads tv_brand.
                        tv_brand.setText(tags.substring(0, tags.length() - 1));
                    } else {
                        // No checked tag shows "不限" here, while the stored tag in that case is an
                        // empty string.
                        tv_brand.setText("不限");
                    }
                } else {
                    // 显示当前选择的车型车系
                    tv_brand.setText("跳过".equals(brandPagerAdapter.getSelectedBrandString()) ? "不限"
                            : brandPagerAdapter.getSelectedBrandString());
                }
            }
            setTitleRight("保存");
            // Returns to the summary. The brand page stays at child 1 with its choices, so a later
            // save() reads them from there.
            vf_prefer_detail.showPrevious();
        }
    }

    /**
     * Joins the grid's checked item ids with commas. For example, ids 3 and 7 give "3,7", and no
     * checked ids give "". AbsListView fills the id array only when the adapter reports stable
     * ids.
     */
    private String getSelectedTag() {
        String tag_ids = "";
        StringBuilder stringBuilder = new StringBuilder();
        long[] checkedIds = gv_tags.getCheckedItemIds();
        if (checkedIds.length > 0) {
            for (long id : checkedIds) {
                stringBuilder.append(id).append(",");
            }
            tag_ids = stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        return tag_ids;
    }

    /**
     * Starts the submit request with the given preference and passes null to doRequest. The
     * activity finishes right after, so nothing here waits on the reply.
     */
    private void submitPrefer(UserPrefer userPrefer) {
        new PreferSubmitRequest(context, userPrefer).doRequest(null);
    }
}
