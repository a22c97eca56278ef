/*
 * Maps layout resource ids and layout tag strings to generated view-binding classes for the app's
 * 32 layouts, and maps binding-field ids to their names. getLayoutId turns a tag such as
 * "layout/fragment_pay_0" into a layout id. getDataBinder turns that id plus a root view into a
 * binding by calling the matching class's static bind. Both switches cover the same 32 layouts, so
 * a layout added to one must be added to the other, or its lookup ends in 0 or null. No state is
 * kept beyond the static name table read by convertBrIdToString.
 */
package android.databinding;

import android.view.View;

/**
 * Package-private with a public no-argument constructor; it holds no instance state, so every
 * instance answers lookups the same way.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 14;
  public DataBinderMapper() {
  }
  
  /**
   * Chooses the binding class by exact layout id: each case passes the view and component to that
   * class's static bind and returns the result, and an id outside the 32 cases falls through to
   * null. R.layout fields serve as case labels, so they must be compile-time constants or this
   * switch does not compile.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The view passed in must be the inflated root of the layout named by layoutId; this mapper
    // does not check that the two match.
    switch(layoutId) {
                case com.ixmetia.car.R.layout.activity_buy_car: {
          return com.ixmetia.car.databinding.ActivityBuyCarBinding.bind(view, bindingComponent);
        }
        // Binding class names are listed per case rather than derived from the layout name:
        // activity_carfinfo_layout binds with CarInfoBinding and list_cheshang_item_layout with
        // CheShangItemBinding. When adding a case, check the name of the generated class.
        case com.ixmetia.car.R.layout.activity_carfinfo_layout: {
          return com.ixmetia.car.databinding.CarInfoBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.activity_carinfo_signed: {
          return com.ixmetia.car.databinding.CarSignedBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.activity_check_fail_layout: {
          return com.ixmetia.car.databinding.CheckFailBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.activity_check_loan: {
          return com.ixmetia.car.databinding.CheckLoanBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.activity_finance_check: {
          return com.ixmetia.car.databinding.FinanceCheckBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.activity_finance_start: {
          return com.ixmetia.car.databinding.ActivityFinanceStartBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.activity_loan_money_amount: {
          return com.ixmetia.car.databinding.ActivityLoanMoneyAmountBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.activity_repay_detail: {
          return com.ixmetia.car.databinding.ActivityRepayDetailBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.activity_repay_selected: {
          return com.ixmetia.car.databinding.ActivityRepaySelectedBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.activity_sign_contract: {
          return com.ixmetia.car.databinding.ActivitySignContractBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.activity_sign_first_success: {
          return com.ixmetia.car.databinding.SignFirstSuccessBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.activity_signed_first: {
          return com.ixmetia.car.databinding.SignedFirstBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.activity_signed_second: {
          return com.ixmetia.car.databinding.SignedSecondBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.adapter_status_item: {
          return com.ixmetia.car.databinding.AdapterStatusItemBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.dialog_finance_repay: {
          return com.ixmetia.car.databinding.DialogFinanceRepayBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.dialog_pay_layout: {
          return com.ixmetia.car.databinding.DialogPayLayoutBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.fragment_buy_car: {
          return com.ixmetia.car.databinding.FragmentBuyCarBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.fragment_car_certificate: {
          return com.ixmetia.car.databinding.CarCertificateBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.fragment_car_gps: {
          return com.ixmetia.car.databinding.CarGpsBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.fragment_car_policy: {
          return com.ixmetia.car.databinding.CarPolicyBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.fragment_pay: {
          return com.ixmetia.car.databinding.PayBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.fragment_signed_car: {
          return com.ixmetia.car.databinding.SignedCarBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.fragment_signed_carsign: {
          return com.ixmetia.car.databinding.SignedCarSignBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.fragment_signed_contract: {
          return com.ixmetia.car.databinding.FragmentSignedContractBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.fragment_signed_frame: {
          return com.ixmetia.car.databinding.FragmentSignedFrameBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.head_load_money_muti_cal: {
          return com.ixmetia.car.databinding.HeadLoadMoneyMutiCalBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.list_cheshang_item_layout: {
          return com.ixmetia.car.databinding.CheShangItemBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.list_item_loanmoneyamount: {
          return com.ixmetia.car.databinding.ListItemLoanmoneyamountBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.list_repay_money_item: {
          return com.ixmetia.car.databinding.ListRepayMoneyItemBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.pop_winodw_layout: {
          return com.ixmetia.car.databinding.PopWindowBinding.bind(view, bindingComponent);
        }
        case com.ixmetia.car.R.layout.view_take_picture: {
          return com.ixmetia.car.databinding.TakePictureBinding.bind(view, bindingComponent);
        }
    }
    // Reached only for ids with no case above, so callers must handle the null.
    return null;
  }

  /**
   * Multi-root variant: it returns null for any arguments, so nothing is bound from an array of
   * root views through this mapper.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Converts a root view's tag to its layout id by exact, case-sensitive string match. For
   * example, "layout/fragment_pay_0" yields R.layout.fragment_pay, while "layout/fragment_pay_1"
   * or "Layout/fragment_pay_0" yields 0.
   */
  int getLayoutId(String tag) {
    // Null is checked first because switching on a null String throws NullPointerException.
    if (tag == null) {
      return 0;
    }
		
				  // The case order here differs from getDataBinder but has no effect: a String
				  // switch selects by equals, and duplicate labels would not compile.
				  switch(tag) {
                				case "layout/activity_finance_start_0": {
          return com.ixmetia.car.R.layout.activity_finance_start;
        }
        				case "layout/fragment_buy_car_0": {
          return com.ixmetia.car.R.layout.fragment_buy_car;
        }
        				case "layout/fragment_car_certificate_0": {
          return com.ixmetia.car.R.layout.fragment_car_certificate;
        }
        				case "layout/fragment_car_gps_0": {
          return com.ixmetia.car.R.layout.fragment_car_gps;
        }
        				case "layout/activity_repay_detail_0": {
          return com.ixmetia.car.R.layout.activity_repay_detail;
        }
        				case "layout/fragment_signed_carsign_0": {
          return com.ixmetia.car.R.layout.fragment_signed_carsign;
        }
        				case "layout/fragment_signed_contract_0": {
          return com.ixmetia.car.R.layout.fragment_signed_contract;
        }
        				case "layout/pop_winodw_layout_0": {
          return com.ixmetia.car.R.layout.pop_winodw_layout;
        }
        				case "layout/activity_repay_selected_0": {
          return com.ixmetia.car.R.layout.activity_repay_selected;
        }
        				case "layout/fragment_signed_car_0": {
          return com.ixmetia.car.R.layout.fragment_signed_car;
        }
        				case "layout/activity_check_loan_0": {
          return com.ixmetia.car.R.layout.activity_check_loan;
        }
        				case "layout/dialog_pay_layout_0": {
          return com.ixmetia.car.R.layout.dialog_pay_layout;
        }
        				case "layout/list_item_loanmoneyamount_0": {
          return com.ixmetia.car.R.layout.list_item_loanmoneyamount;
        }
        				case "layout/activity_carfinfo_layout_0": {
          return com.ixmetia.car.R.layout.activity_carfinfo_layout;
        }
        				case "layout/fragment_pay_0": {
          return com.ixmetia.car.R.layout.fragment_pay;
        }
        				case "layout/dialog_finance_repay_0": {
          return com.ixmetia.car.R.layout.dialog_finance_repay;
        }
        				case "layout/activity_loan_money_amount_0": {
          return com.ixmetia.car.R.layout.activity_loan_money_amount;
        }
        				case "layout/activity_check_fail_layout_0": {
          return com.ixmetia.car.R.layout.activity_check_fail_layout;
        }
        				case "layout/adapter_status_item_0": {
          return com.ixmetia.car.R.layout.adapter_status_item;
        }
        				case "layout/list_repay_money_item_0": {
          return com.ixmetia.car.R.layout.list_repay_money_item;
        }
        				case "layout/activity_finance_check_0": {
          return com.ixmetia.car.R.layout.activity_finance_check;
        }
        				case "layout/list_cheshang_item_layout_0": {
          return com.ixmetia.car.R.layout.list_cheshang_item_layout;
        }
        				case "layout/activity_buy_car_0": {
          return com.ixmetia.car.R.layout.activity_buy_car;
        }
        				case "layout/activity_sign_first_success_0": {
          return com.ixmetia.car.R.layout.activity_sign_first_success;
        }
        				case "layout/fragment_car_policy_0": {
          return com.ixmetia.car.R.layout.fragment_car_policy;
        }
        				case "layout/activity_sign_contract_0": {
          return com.ixmetia.car.R.layout.activity_sign_contract;
        }
        				case "layout/head_load_money_muti_cal_0": {
          return com.ixmetia.car.R.layout.head_load_money_muti_cal;
        }
        				case "layout/activity_signed_second_0": {
          return com.ixmetia.car.R.layout.activity_signed_second;
        }
        				case "layout/view_take_picture_0": {
          return com.ixmetia.car.R.layout.view_take_picture;
        }
        				case "layout/activity_signed_first_0": {
          return com.ixmetia.car.R.layout.activity_signed_first;
        }
        				case "layout/fragment_signed_frame_0": {
          return com.ixmetia.car.R.layout.fragment_signed_frame;
        }
        				case "layout/activity_carinfo_signed_0": {
          return com.ixmetia.car.R.layout.activity_carinfo_signed;
        }
          }
      // 0 means no matching layout. A null tag also returns 0, so callers cannot tell the two
      // cases apart.
      return 0;
    }
  /**
   * Returns the name stored at index id in sKeys. Id 1 gives "carInfo", id 2 gives "loanmoney",
   * and id 3 or -1 gives null.
   */
  String convertBrIdToString(int id) {
    // The range check makes a bad id return null instead of throwing. Its upper bound is the array
    // length, so the table can grow without changing this test.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  
    /**
     * The name table sits in a nested class, so it is initialized when convertBrIdToString first
     * reads it.
     */
    private static class InnerBrLookup {
    /**
     * Array position is the id: index 0 is "_all", followed by "carInfo" and "loanmoney".
     * Inserting a name shifts every later id.
     */
    static String[] sKeys = new String[]{
      "_all",
      "carInfo",
      "loanmoney"
      };
  }
}
