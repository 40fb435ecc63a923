/*
 * Maps layout resource ids and root-view tags to binding classes for the Android data binding
 * runtime. A static table first turns each layout resource id into a small local index.
 * getDataBinder then switches on that index, checks the root view's tag string and constructs the
 * matching binding, returning null for ids it does not hold so the mappers from
 * collectDependencies can be asked instead. getLayoutId works the other way, from a tag string
 * back to a resource id, and convertBrIdToString turns a bindable property id into its name. All
 * the tables are static, filled once when their class is initialized and only read afterwards, so
 * every instance shares them.
 */
package com.talrenix.fendalin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talrenix.fendalin.databinding.ActivityAccountDeletedBindingImpl;
import com.talrenix.fendalin.databinding.ActivityAccountManageBindingImpl;
import com.talrenix.fendalin.databinding.ActivityAdBindingImpl;
import com.talrenix.fendalin.databinding.ActivityCommonBindingImpl;
import com.talrenix.fendalin.databinding.ActivityDelAccountNoticeBindingImpl;
import com.talrenix.fendalin.databinding.ActivityFeedbackDetailBindingImpl;
import com.talrenix.fendalin.databinding.ActivityLibraryBooklistBindingImpl;
import com.talrenix.fendalin.databinding.ActivityMainBindingImpl;
import com.talrenix.fendalin.databinding.ActivityPayWebviewBindingImpl;
import com.talrenix.fendalin.databinding.ActivityReadBindingImpl;
import com.talrenix.fendalin.databinding.ActivityReadLastUiBindingImpl;
import com.talrenix.fendalin.databinding.ActivityRewardBindingImpl;
import com.talrenix.fendalin.databinding.ActivitySearchBindingImpl;
import com.talrenix.fendalin.databinding.ActivitySplashBindingImpl;
import com.talrenix.fendalin.databinding.ActivityTestBindingImpl;
import com.talrenix.fendalin.databinding.BookDetailHeaderLayoutBindingImpl;
import com.talrenix.fendalin.databinding.DotRecommendBookBindingImpl;
import com.talrenix.fendalin.databinding.FragmentActivityBindingImpl;
import com.talrenix.fendalin.databinding.FragmentBonusRecordBindingImpl;
import com.talrenix.fendalin.databinding.FragmentBookDetailBindingImpl;
import com.talrenix.fendalin.databinding.FragmentBookIntroBindingImpl;
import com.talrenix.fendalin.databinding.FragmentBookcatalog2BindingImpl;
import com.talrenix.fendalin.databinding.FragmentBookcatalogBindingImpl;
import com.talrenix.fendalin.databinding.FragmentBookshelfBindingImpl;
import com.talrenix.fendalin.databinding.FragmentChangeLanguageBindingImpl;
import com.talrenix.fendalin.databinding.FragmentDiscoverBindingImpl;
import com.talrenix.fendalin.databinding.FragmentExitReadRecommendBookBindingImpl;
import com.talrenix.fendalin.databinding.FragmentGetTaskCoinBindingImpl;
import com.talrenix.fendalin.databinding.FragmentListToolbarBindingImpl;
import com.talrenix.fendalin.databinding.FragmentLoginBindingImpl;
import com.talrenix.fendalin.databinding.FragmentMergeAssetsBindingImpl;
import com.talrenix.fendalin.databinding.FragmentProfileBindingImpl;
import com.talrenix.fendalin.databinding.FragmentRechargePendingRetryBindingImpl;
import com.talrenix.fendalin.databinding.FragmentRecommendBookBindingImpl;
import com.talrenix.fendalin.databinding.FragmentRecommendBookInfoBindingImpl;
import com.talrenix.fendalin.databinding.FragmentRecylerviewBindingImpl;
import com.talrenix.fendalin.databinding.FragmentRestoreTipBindingImpl;
import com.talrenix.fendalin.databinding.FragmentRewardRulesBindingImpl;
import com.talrenix.fendalin.databinding.FragmentRewardsBindingImpl;
import com.talrenix.fendalin.databinding.FragmentSearchBindingImpl;
import com.talrenix.fendalin.databinding.FragmentSearchresultLayoutBindingImpl;
import com.talrenix.fendalin.databinding.ItemActivityBookBindingImpl;
import com.talrenix.fendalin.databinding.ItemBookDetailRecommendBindingImpl;
import com.talrenix.fendalin.databinding.ItemBookDetailTagBindingImpl;
import com.talrenix.fendalin.databinding.ItemBookEndRecommendCoverBindingImpl;
import com.talrenix.fendalin.databinding.ItemChangeLanguageBindingImpl;
import com.talrenix.fendalin.databinding.ItemDailyCheckBindingImpl;
import com.talrenix.fendalin.databinding.ItemDailySignMoreCoinBindingImpl;
import com.talrenix.fendalin.databinding.ItemExitReadRecommendBookBindingImpl;
import com.talrenix.fendalin.databinding.ItemFeedbackBindingImpl;
import com.talrenix.fendalin.databinding.ItemNewUpdateBookBindingImpl;
import com.talrenix.fendalin.databinding.ItemReadEndRecommendBindingImpl;
import com.talrenix.fendalin.databinding.ItemRecommendBookCoverBindingImpl;
import com.talrenix.fendalin.databinding.ItemSearchHotBindingImpl;
import com.talrenix.fendalin.databinding.ItemSearchHotHistoryBindingImpl;
import com.talrenix.fendalin.databinding.ItemTaskInfoBindingImpl;
import com.talrenix.fendalin.databinding.LayoutBookEndRecommendBindingImpl;
import com.talrenix.fendalin.databinding.LayoutBookTypeBindingImpl;
import com.talrenix.fendalin.databinding.LayoutDelAccountSubmittedBindingImpl;
import com.talrenix.fendalin.databinding.LayoutFloatIconBindingImpl;
import com.talrenix.fendalin.databinding.LayoutHeadpageBindingImpl;
import com.talrenix.fendalin.databinding.LayoutLatestReadBookBindingImpl;
import com.talrenix.fendalin.databinding.LayoutReaderBottomBindingImpl;
import com.talrenix.fendalin.databinding.LayoutSplashAdBindingImpl;
import com.talrenix.fendalin.databinding.ModuleActivityDownloadTipBindingImpl;
import com.talrenix.fendalin.databinding.ModuleActivityMoreSettingBindingImpl;
import com.talrenix.fendalin.databinding.ModuleActivityPayBindingImpl;
import com.talrenix.fendalin.databinding.ModuleActivityReadMoreSettingBindingImpl;
import com.talrenix.fendalin.databinding.ModuleActivityUserWalletBindingImpl;
import com.talrenix.fendalin.databinding.ModuleActivityUserWalletRecordBindingImpl;
import com.talrenix.fendalin.databinding.ModuleActivityViewAllBindingImpl;
import com.talrenix.fendalin.databinding.ModuleFragmentMainBookStoreBindingImpl;
import com.talrenix.fendalin.databinding.ModuleLayoutFeedbackBindingImpl;
import com.talrenix.fendalin.databinding.ModuleLayoutSendFeedbackBindingImpl;
import com.talrenix.fendalin.databinding.ModuleViewHolderRecommendBookBindingImpl;
import com.talrenix.fendalin.databinding.ViewPeddingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout takes three matching edits: a put in INTERNAL_LAYOUT_ID_LOOKUP, a case in
 * getDataBinder's switch with the same index, and a tag entry in InnerLayoutIdLookup. An index
 * that has no case falls out of the switch and the method returns null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are 1-based local indices that double as switch
   * cases. Index 0 is never stored, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats anything not above 0 as a layout it does not own. The 76 is only a
   * starting capacity. The array grows as the static block adds keys, and it does grow here, since
   * several resource ids share one index.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(76);

  static {
    // Indices are given in the alphabetical order of the layout names that own a case, from 1 to
    // 76. The number stored is what selects a case in getDataBinder, so changing a value sends the
    // layout to a different binding class and a different tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_deleted, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_manage, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ad, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_del_account_notice, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_detail, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_library_booklist, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_webview, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read_last_ui, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reward, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.book_detail_header_layout, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dot_recommend_book, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activity, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bonus_record, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_detail, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_intro, 21);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookcatalog, 22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookcatalog2, 23);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookshelf, 24);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_language, 25);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discover, 26);
        // DiscoverFragment inflates module_fragment_discover, the same views as fragment_discover.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_fragment_discover, 26);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exit_read_recommend_book, 27);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_get_task_coin, 28);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_toolbar, 29);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, 30);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merge_assets, 31);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, 32);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recharge_pending_retry, 33);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommend_book, 34);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommend_book_info, 35);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recylerview, 36);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_restore_tip, 37);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reward_rules, 38);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rewards, 39);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, 40);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_searchresult_layout, 41);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_activity_book, 42);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_detail_recommend, 43);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_detail_tag, 44);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_end_recommend_cover, 45);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_change_language, 46);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_daily_check, 47);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_daily_sign_more_coin, 48);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exit_read_recommend_book, 49);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feedback, 50);
        // The feedback list's and detail's rows are item_feedback rows (binding ItemFeedbackBinding).
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feedback_single, 50);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_detail, 50);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_update_book, 51);
        // NewUpdateBookAdapter rows: the same views under the store list's and the row list's names.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_last_update_v2, 51);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_update, 51);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_read_end_recommend, 52);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_book_cover, 53);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_hot, 54);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_hot_history, 55);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_info, 56);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_book_end_recommend, 57);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_book_type, 58);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_del_account_submitted, 59);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_float_icon, 60);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_headpage, 61);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_latest_read_book, 62);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reader_bottom, 63);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_splash_ad, 64);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_download_tip, 65);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_more_setting, 66);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_pay, 67);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_read_more_setting, 68);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_user_wallet, 69);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_user_wallet_record, 70);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_view_all, 71);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_fragment_main_book_store, 72);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_layout_feedback, 73);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_layout_send_feedback, 74);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_view_holder_recommend_book, 75);
        // This is the highest index. A new layout taking 77 would also need a case 77 in
        // getDataBinder, or it would return null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pedding, 76);
  }

  /**
   * Returns the mappers that cover layouts and property ids outside this module. The data binding
   * runtime combines them with this mapper, so an id that getDataBinder answers with null can
   * still be resolved by one of them. A fresh list is built on every call, so a caller changing it
   * does not affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 is only an initial size; the list ends up holding the two mappers added
    // below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // This is the mapper for the androidx data binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This is the mapper from the com.jess.baselibrary package. Any layout id it answers for never
    // reaches the switch in this class.
    result.add(new com.jess.baselibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding for a single root view. The resource id is first reduced to a local index.
   * An id missing from the table gives 0, and the method returns null without reading the tag,
   * which lets layouts belonging to other mappers pass by. For a known id, the tag does not choose
   * the binding; it only confirms that the view came from the expected layout before the
   * constructor runs. Example: R.layout.item_feed_detail gives 50, case 50 requires the tag
   * "layout/item_feedback_0", and a match returns a new ItemFeedbackBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id it does not hold, and 0 is never a stored index. The
    // test below therefore separates this mapper's layouts from all others with a single lookup.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by the comparison in whichever case runs. A null view
      // would throw NullPointerException here, because getTag is called on it directly.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error, not a miss, so the caller
      // gets a RuntimeException instead of null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Cases are the local indices from INTERNAL_LAYOUT_ID_LOOKUP, not resource ids
      switch(localizedLayoutId) {
        // Every case follows one pattern. The string literal sits on the left of equals, so a tag
        // of another type, such as an Integer, simply fails to match instead of throwing
        // ClassCastException. Any mismatch ends in an IllegalArgumentException that names the
        // expected layout and shows the tag actually received.
        case  1: {
          // Tags are compared as exact strings, so a tag that differs only in case or lacks the
          // suffix, such as "layout/activity_account_deleted", does not match.
          if ("layout/activity_account_deleted_0".equals(tag)) {
            // The constructor receives the component and the view that is already inflated; this
            // method never inflates anything itself.
            return new ActivityAccountDeletedBindingImpl(component, view);
          }
          // A mismatch throws instead of returning null, so a wrongly tagged root is reported at
          // once, together with the tag that was found.
          throw new IllegalArgumentException("The tag for activity_account_deleted is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_account_manage_0".equals(tag)) {
            return new ActivityAccountManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_manage is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_ad_0".equals(tag)) {
            return new ActivityAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ad is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_common_0".equals(tag)) {
            return new ActivityCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_del_account_notice_0".equals(tag)) {
            return new ActivityDelAccountNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_del_account_notice is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_feedback_detail_0".equals(tag)) {
            return new ActivityFeedbackDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback_detail is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_library_booklist_0".equals(tag)) {
            return new ActivityLibraryBooklistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_library_booklist is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_pay_webview_0".equals(tag)) {
            return new ActivityPayWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_webview is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_read_0".equals(tag)) {
            return new ActivityReadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_read_last_ui_0".equals(tag)) {
            return new ActivityReadLastUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read_last_ui is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_reward_0".equals(tag)) {
            return new ActivityRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reward is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/book_detail_header_layout_0".equals(tag)) {
            return new BookDetailHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for book_detail_header_layout is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/dot_recommend_book_0".equals(tag)) {
            return new DotRecommendBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dot_recommend_book is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_activity_0".equals(tag)) {
            return new FragmentActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activity is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_bonus_record_0".equals(tag)) {
            return new FragmentBonusRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bonus_record is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_book_detail_0".equals(tag)) {
            return new FragmentBookDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_detail is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_book_intro_0".equals(tag)) {
            return new FragmentBookIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_intro is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_bookcatalog_0".equals(tag)) {
            return new FragmentBookcatalogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookcatalog is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_bookcatalog2_0".equals(tag)) {
            return new FragmentBookcatalog2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookcatalog2 is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_bookshelf_0".equals(tag)) {
            return new FragmentBookshelfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookshelf is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_change_language_0".equals(tag)) {
            return new FragmentChangeLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_language is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/fragment_discover_0".equals(tag)) {
            return new FragmentDiscoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discover is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_exit_read_recommend_book_0".equals(tag)) {
            return new FragmentExitReadRecommendBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exit_read_recommend_book is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/fragment_get_task_coin_0".equals(tag)) {
            return new FragmentGetTaskCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_get_task_coin is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/fragment_list_toolbar_0".equals(tag)) {
            return new FragmentListToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_toolbar is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/fragment_merge_assets_0".equals(tag)) {
            return new FragmentMergeAssetsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_merge_assets is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/fragment_recharge_pending_retry_0".equals(tag)) {
            return new FragmentRechargePendingRetryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recharge_pending_retry is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/fragment_recommend_book_0".equals(tag)) {
            return new FragmentRecommendBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend_book is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/fragment_recommend_book_info_0".equals(tag)) {
            return new FragmentRecommendBookInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend_book_info is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/fragment_recylerview_0".equals(tag)) {
            return new FragmentRecylerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recylerview is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/fragment_restore_tip_0".equals(tag)) {
            return new FragmentRestoreTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_restore_tip is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/fragment_reward_rules_0".equals(tag)) {
            return new FragmentRewardRulesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reward_rules is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/fragment_rewards_0".equals(tag)) {
            return new FragmentRewardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rewards is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/fragment_searchresult_layout_0".equals(tag)) {
            return new FragmentSearchresultLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_searchresult_layout is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/item_activity_book_0".equals(tag)) {
            return new ItemActivityBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_activity_book is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/item_book_detail_recommend_0".equals(tag)) {
            return new ItemBookDetailRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_book_detail_recommend is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/item_book_detail_tag_0".equals(tag)) {
            return new ItemBookDetailTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_book_detail_tag is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/item_book_end_recommend_cover_0".equals(tag)) {
            return new ItemBookEndRecommendCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_book_end_recommend_cover is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/item_change_language_0".equals(tag)) {
            return new ItemChangeLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_change_language is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/item_daily_check_0".equals(tag)) {
            return new ItemDailyCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_daily_check is invalid. Received: " + tag);
        }
        case  48: {
          if ("layout/item_daily_sign_more_coin_0".equals(tag)) {
            return new ItemDailySignMoreCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_daily_sign_more_coin is invalid. Received: " + tag);
        }
        case  49: {
          if ("layout/item_exit_read_recommend_book_0".equals(tag)) {
            return new ItemExitReadRecommendBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_exit_read_recommend_book is invalid. Received: " + tag);
        }
        // Three resource ids share this case: item_feedback, item_feedback_single and
        // item_feed_detail. Only the tag decides success, so the error message names item_feedback
        // even when another of these ids was requested.
        case  50: {
          if ("layout/item_feedback_0".equals(tag)) {
            return new ItemFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feedback is invalid. Received: " + tag);
        }
        // This case is shared by item_new_update_book, adapter_last_update_v2 and item_new_update.
        // Its error message always names item_new_update_book.
        case  51: {
          if ("layout/item_new_update_book_0".equals(tag)) {
            return new ItemNewUpdateBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_update_book is invalid. Received: " + tag);
        }
        case  52: {
          if ("layout/item_read_end_recommend_0".equals(tag)) {
            return new ItemReadEndRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_read_end_recommend is invalid. Received: " + tag);
        }
        case  53: {
          if ("layout/item_recommend_book_cover_0".equals(tag)) {
            return new ItemRecommendBookCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_book_cover is invalid. Received: " + tag);
        }
        case  54: {
          if ("layout/item_search_hot_0".equals(tag)) {
            return new ItemSearchHotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_hot is invalid. Received: " + tag);
        }
        case  55: {
          if ("layout/item_search_hot_history_0".equals(tag)) {
            return new ItemSearchHotHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_hot_history is invalid. Received: " + tag);
        }
        case  56: {
          if ("layout/item_task_info_0".equals(tag)) {
            return new ItemTaskInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_info is invalid. Received: " + tag);
        }
        case  57: {
          if ("layout/layout_book_end_recommend_0".equals(tag)) {
            return new LayoutBookEndRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_book_end_recommend is invalid. Received: " + tag);
        }
        case  58: {
          if ("layout/layout_book_type_0".equals(tag)) {
            return new LayoutBookTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_book_type is invalid. Received: " + tag);
        }
        case  59: {
          if ("layout/layout_del_account_submitted_0".equals(tag)) {
            return new LayoutDelAccountSubmittedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_del_account_submitted is invalid. Received: " + tag);
        }
        case  60: {
          if ("layout/layout_float_icon_0".equals(tag)) {
            return new LayoutFloatIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_float_icon is invalid. Received: " + tag);
        }
        case  61: {
          if ("layout/layout_headpage_0".equals(tag)) {
            return new LayoutHeadpageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_headpage is invalid. Received: " + tag);
        }
        case  62: {
          if ("layout/layout_latest_read_book_0".equals(tag)) {
            return new LayoutLatestReadBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_latest_read_book is invalid. Received: " + tag);
        }
        case  63: {
          if ("layout/layout_reader_bottom_0".equals(tag)) {
            return new LayoutReaderBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reader_bottom is invalid. Received: " + tag);
        }
        case  64: {
          if ("layout/layout_splash_ad_0".equals(tag)) {
            return new LayoutSplashAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_splash_ad is invalid. Received: " + tag);
        }
        case  65: {
          if ("layout/module_activity_download_tip_0".equals(tag)) {
            return new ModuleActivityDownloadTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_download_tip is invalid. Received: " + tag);
        }
        case  66: {
          if ("layout/module_activity_more_setting_0".equals(tag)) {
            return new ModuleActivityMoreSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_more_setting is invalid. Received: " + tag);
        }
        case  67: {
          if ("layout/module_activity_pay_0".equals(tag)) {
            return new ModuleActivityPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_pay is invalid. Received: " + tag);
        }
        case  68: {
          if ("layout/module_activity_read_more_setting_0".equals(tag)) {
            return new ModuleActivityReadMoreSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_read_more_setting is invalid. Received: " + tag);
        }
        case  69: {
          if ("layout/module_activity_user_wallet_0".equals(tag)) {
            return new ModuleActivityUserWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_user_wallet is invalid. Received: " + tag);
        }
        case  70: {
          if ("layout/module_activity_user_wallet_record_0".equals(tag)) {
            return new ModuleActivityUserWalletRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_user_wallet_record is invalid. Received: " + tag);
        }
        case  71: {
          if ("layout/module_activity_view_all_0".equals(tag)) {
            return new ModuleActivityViewAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_view_all is invalid. Received: " + tag);
        }
        case  72: {
          if ("layout/module_fragment_main_book_store_0".equals(tag)) {
            return new ModuleFragmentMainBookStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_fragment_main_book_store is invalid. Received: " + tag);
        }
        case  73: {
          if ("layout/module_layout_feedback_0".equals(tag)) {
            return new ModuleLayoutFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_layout_feedback is invalid. Received: " + tag);
        }
        case  74: {
          if ("layout/module_layout_send_feedback_0".equals(tag)) {
            return new ModuleLayoutSendFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_layout_send_feedback is invalid. Received: " + tag);
        }
        case  75: {
          if ("layout/module_view_holder_recommend_book_0".equals(tag)) {
            return new ModuleViewHolderRecommendBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_view_holder_recommend_book is invalid. Received: " + tag);
        }
        // This is the last case. An index above 76 matches no case, leaves the switch and reaches
        // the return null below.
        case  76: {
          if ("layout/view_pedding_0".equals(tag)) {
            return new ViewPeddingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pedding is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id not held in INTERNAL_LAYOUT_ID_LOOKUP, and for a stored index that
    // has no case.
    return null;
  }

  /**
   * Variant for a layout whose content arrives as an array of views. Null or empty input returns
   * null before any lookup is made. For a known id, only the first view's tag is checked; once
   * that check passes, the method returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length test comes before views[0] is read, so an empty array returns null instead of
    // throwing ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the tags on the remaining views are not examined.
      final Object tag = views[0].getTag();
      // Same rule as the single-view variant: a known layout with an untagged first view throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout id, with 0 meaning unknown, the
   * same value the forward table gives for a miss. Only the 76 primary tags are in
   * InnerLayoutIdLookup. For example, "layout/item_feedback_0" returns R.layout.item_feedback,
   * while "layout/item_feedback_single_0" returns 0, and no tag leads to an aliased id such as
   * item_feed_detail.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 straight away; HashMap would accept a null key, but the map
    // holds no entry for one.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys loads that nested class and runs its static
    // block, so the map is built only when a tag lookup is first made.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, so an unknown tag gives 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR property id into the property name. Ids other than 0, 1 and 2 return null, because
   * SparseArray.get yields null for a missing key. Example: 2 gives "tagName" and 3 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup, which fills its three entries.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Keeps the property-id table in its own nested class, so the table is created on the first call
   * to convertBrIdToString instead of when DataBinderMapperImpl is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 holds the data binding name "_all", which stands for a change to every bindable
      // property at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "bookInfo");
      sKeys.put(2, "tagName");
    }
  }

  /**
   * Tag-to-id table for getLayoutId, built only on the first tag lookup. Each key is a literal tag
   * that one of getDataBinder's cases compares against. Each value is a resource id whose forward
   * entry leads back to that same case, so getDataBinder(component, view, getLayoutId(tag))
   * reaches the case that accepts tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 76 only sizes the initial table; HashMap resizes itself if more keys are put.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(76);

    static {
      // Entries follow the forward table's index order, but HashMap keeps no order; only the key
      // strings and the ids matter.
      sKeys.put("layout/activity_account_deleted_0", R.layout.activity_account_deleted);
      sKeys.put("layout/activity_account_manage_0", R.layout.activity_account_manage);
      sKeys.put("layout/activity_ad_0", R.layout.activity_ad);
      sKeys.put("layout/activity_common_0", R.layout.activity_common);
      sKeys.put("layout/activity_del_account_notice_0", R.layout.activity_del_account_notice);
      sKeys.put("layout/activity_feedback_detail_0", R.layout.activity_feedback_detail);
      sKeys.put("layout/activity_library_booklist_0", R.layout.activity_library_booklist);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_pay_webview_0", R.layout.activity_pay_webview);
      sKeys.put("layout/activity_read_0", R.layout.activity_read);
      sKeys.put("layout/activity_read_last_ui_0", R.layout.activity_read_last_ui);
      sKeys.put("layout/activity_reward_0", R.layout.activity_reward);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_test_0", R.layout.activity_test);
      sKeys.put("layout/book_detail_header_layout_0", R.layout.book_detail_header_layout);
      sKeys.put("layout/dot_recommend_book_0", R.layout.dot_recommend_book);
      sKeys.put("layout/fragment_activity_0", R.layout.fragment_activity);
      sKeys.put("layout/fragment_bonus_record_0", R.layout.fragment_bonus_record);
      sKeys.put("layout/fragment_book_detail_0", R.layout.fragment_book_detail);
      sKeys.put("layout/fragment_book_intro_0", R.layout.fragment_book_intro);
      sKeys.put("layout/fragment_bookcatalog_0", R.layout.fragment_bookcatalog);
      sKeys.put("layout/fragment_bookcatalog2_0", R.layout.fragment_bookcatalog2);
      sKeys.put("layout/fragment_bookshelf_0", R.layout.fragment_bookshelf);
      sKeys.put("layout/fragment_change_language_0", R.layout.fragment_change_language);
      // Only the fragment_discover tag is listed; no entry maps to
      // R.layout.module_fragment_discover.
      sKeys.put("layout/fragment_discover_0", R.layout.fragment_discover);
      sKeys.put("layout/fragment_exit_read_recommend_book_0", R.layout.fragment_exit_read_recommend_book);
      sKeys.put("layout/fragment_get_task_coin_0", R.layout.fragment_get_task_coin);
      sKeys.put("layout/fragment_list_toolbar_0", R.layout.fragment_list_toolbar);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_merge_assets_0", R.layout.fragment_merge_assets);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_recharge_pending_retry_0", R.layout.fragment_recharge_pending_retry);
      sKeys.put("layout/fragment_recommend_book_0", R.layout.fragment_recommend_book);
      sKeys.put("layout/fragment_recommend_book_info_0", R.layout.fragment_recommend_book_info);
      sKeys.put("layout/fragment_recylerview_0", R.layout.fragment_recylerview);
      sKeys.put("layout/fragment_restore_tip_0", R.layout.fragment_restore_tip);
      sKeys.put("layout/fragment_reward_rules_0", R.layout.fragment_reward_rules);
      sKeys.put("layout/fragment_rewards_0", R.layout.fragment_rewards);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_searchresult_layout_0", R.layout.fragment_searchresult_layout);
      sKeys.put("layout/item_activity_book_0", R.layout.item_activity_book);
      sKeys.put("layout/item_book_detail_recommend_0", R.layout.item_book_detail_recommend);
      sKeys.put("layout/item_book_detail_tag_0", R.layout.item_book_detail_tag);
      sKeys.put("layout/item_book_end_recommend_cover_0", R.layout.item_book_end_recommend_cover);
      sKeys.put("layout/item_change_language_0", R.layout.item_change_language);
      sKeys.put("layout/item_daily_check_0", R.layout.item_daily_check);
      sKeys.put("layout/item_daily_sign_more_coin_0", R.layout.item_daily_sign_more_coin);
      sKeys.put("layout/item_exit_read_recommend_book_0", R.layout.item_exit_read_recommend_book);
      // This is the only feedback entry. The other ids sharing index 50 have no tag of their own
      // in this map.
      sKeys.put("layout/item_feedback_0", R.layout.item_feedback);
      // Likewise, adapter_last_update_v2 and item_new_update have no entry; this tag maps only to
      // R.layout.item_new_update_book.
      sKeys.put("layout/item_new_update_book_0", R.layout.item_new_update_book);
      sKeys.put("layout/item_read_end_recommend_0", R.layout.item_read_end_recommend);
      sKeys.put("layout/item_recommend_book_cover_0", R.layout.item_recommend_book_cover);
      sKeys.put("layout/item_search_hot_0", R.layout.item_search_hot);
      sKeys.put("layout/item_search_hot_history_0", R.layout.item_search_hot_history);
      sKeys.put("layout/item_task_info_0", R.layout.item_task_info);
      sKeys.put("layout/layout_book_end_recommend_0", R.layout.layout_book_end_recommend);
      sKeys.put("layout/layout_book_type_0", R.layout.layout_book_type);
      sKeys.put("layout/layout_del_account_submitted_0", R.layout.layout_del_account_submitted);
      sKeys.put("layout/layout_float_icon_0", R.layout.layout_float_icon);
      sKeys.put("layout/layout_headpage_0", R.layout.layout_headpage);
      sKeys.put("layout/layout_latest_read_book_0", R.layout.layout_latest_read_book);
      sKeys.put("layout/layout_reader_bottom_0", R.layout.layout_reader_bottom);
      sKeys.put("layout/layout_splash_ad_0", R.layout.layout_splash_ad);
      sKeys.put("layout/module_activity_download_tip_0", R.layout.module_activity_download_tip);
      sKeys.put("layout/module_activity_more_setting_0", R.layout.module_activity_more_setting);
      sKeys.put("layout/module_activity_pay_0", R.layout.module_activity_pay);
      sKeys.put("layout/module_activity_read_more_setting_0", R.layout.module_activity_read_more_setting);
      sKeys.put("layout/module_activity_user_wallet_0", R.layout.module_activity_user_wallet);
      sKeys.put("layout/module_activity_user_wallet_record_0", R.layout.module_activity_user_wallet_record);
      sKeys.put("layout/module_activity_view_all_0", R.layout.module_activity_view_all);
      sKeys.put("layout/module_fragment_main_book_store_0", R.layout.module_fragment_main_book_store);
      sKeys.put("layout/module_layout_feedback_0", R.layout.module_layout_feedback);
      sKeys.put("layout/module_layout_send_feedback_0", R.layout.module_layout_send_feedback);
      sKeys.put("layout/module_view_holder_recommend_book_0", R.layout.module_view_holder_recommend_book);
      // This is the last entry. A tag missing from this map makes getLayoutId return 0 even when
      // getDataBinder has a case comparing against it.
      sKeys.put("layout/view_pedding_0", R.layout.view_pedding);
    }
  }
}
