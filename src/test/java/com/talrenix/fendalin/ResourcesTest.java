/*
 * Checks resource wiring three ways. The PINNED table pairs each R constant with the numeric
 * literal the app code uses for it, and the first test requires every pair to match and every
 * literal to resolve. The second test inflates layouts and builds their generated data-binding
 * classes, checking that fields, included layouts and a ViewStub point at the views in the tree,
 * and that a binding variable reaches its TextView. The third builds a ToolBar from an attribute
 * set and checks that it applies its icon and title.
 */
package com.talrenix.fendalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrenix.fendalin.databinding.ActivityFeedbackDetailBindingImpl;
import com.talrenix.fendalin.databinding.ActivitySplashBindingImpl;
import com.talrenix.fendalin.databinding.ItemBookDetailTagBindingImpl;
import com.talrenix.fendalin.databinding.LayoutSplashAdBindingImpl;
import com.talrenix.fendalin.view.widget.ToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs under Robolectric so the app's linked resources, R class and generated bindings are
 * available to plain JVM tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** {R constant, numeric literal the code uses}: res/values/public.xml pins each literal. */
    private static final int[][] PINNED = {
            {R.bool.common_list_has_toolbar, 2131034117},
            {R.color.black_30, 2131099732},
            {R.color.color_task_done_text, 2131099819},
            {R.color.color_task_todo_text, 2131099820},
            {R.color.color_task_todo_bg, 2131100043},
            {R.color.module_title_bar_orders, 2131100045},
            {R.color.module_title_bar_default, 2131100052},
            {R.color.splash_default_bg, 2131100058},
            {R.color.color_task_done_bg, 2131100082},
            {R.color.cover_placeholder, 2131100118},
            {R.drawable.pay_bg_purple, 2131230817},
            {R.drawable.pay_bg_yellow, 2131230818},
            {R.drawable.pay_bg_blue, 2131230819},
            {R.drawable.pay_bg_night, 2131230820},
            {R.drawable.pay_bg_green, 2131230821},
            {R.drawable.bg_add_to_shelf, 2131230834},
            {R.drawable.default_banner, 2131230906},
            {R.drawable.ic_empty_error, 2131230908},
            {R.drawable.ic_empty_no_data, 2131230909},
            {R.drawable.ic_empty_no_network, 2131230910},
            {R.drawable.icon_back_dark, 2131230933},
            {R.drawable.icon_back_light, 2131230935},
            {R.drawable.pay_auto_normal, 2131230942},
            {R.drawable.pay_auto_checked, 2131230943},
            {R.drawable.bg_on_shelf, 2131231167},
            {R.id.fl_book_loading, 2131362153},
            {R.id.head_page_view, 2131362178},
            {R.id.layout_auto_suggested, 2131362191},
            {R.id.iv_load_icon, 2131362259},
            {R.id.ll_head_container, 2131362306},
            {R.id.ll_pay_layout, 2131362313},
            {R.id.read_pay_view, 2131362511},
            {R.id.pay_method_container, 2131362537},
            {R.id.recommend_view, 2131362562},
            {R.id.rv_suggested_words, 2131362582},
            {R.id.rl_content, 2131362606},
            {R.id.tv_chapter_content, 2131362852},
            {R.id.tv_bottom_title, 2131362871},
            {R.id.tv_book_load_text, 2131362881},
            {R.id.tv_load_text, 2131362882},
            {R.id.module_restore_tip_btn, 2131362910},
            {R.id.tv_chapter_title, 2131362931},
            {R.layout.activity_splash, 2131558443},
            {R.layout.fragment_activity, 2131558488},
            {R.layout.fragment_book_detail, 2131558490},
            {R.layout.fragment_bookshelf, 2131558494},
            {R.layout.fragment_reward_rules, 2131558511},
            {R.layout.fragment_search, 2131558513},
            {R.layout.fragment_searchresult_layout, 2131558514},
            {R.layout.item_activity_book, 2131558518},
            {R.layout.item_book_detail_recommend, 2131558519},
            {R.layout.item_book_detail_tag, 2131558520},
            {R.layout.item_book_list, 2131558524},
            {R.layout.item_history_record, 2131558534},
            {R.layout.item_read_end_recommend, 2131558537},
            {R.layout.item_read_head_page, 2131558538},
            {R.layout.item_read_page, 2131558539},
            {R.layout.layout_read_pay_view, 2131558570},
            {R.layout.module_activity_download_tip, 2131558598},
            {R.layout.module_activity_pay, 2131558600},
            {R.layout.module_activity_user_wallet, 2131558603},
            {R.layout.module_activity_user_wallet_record, 2131558604},
            {R.layout.module_popup_book_more, 2131558613},
            {R.layout.module_view_holder_auto_pay, 2131558618},
            {R.layout.pdv_layout_pay_amount, 2131558627},
            {R.layout.pdv_layout_purchase_group, 2131558630},
            {R.layout.pdv_layout_read_pay_amount, 2131558634},
            {R.layout.pdv_layout_read_pay_method_group, 2131558637},
            {R.layout.view_search_result_header, 2131558694},
            {R.mipmap.ic_shelf_added, 2131623936},
            {R.mipmap.ic_shelf_add, 2131623937},
            {R.mipmap.ic_notification, 2131623938},
            {R.style.BottomDialogAnimation, 2131886844},
            {R.string.popup_recommend_book, 2131820577},
            {R.string.account_balance_format, 2131820587},
            {R.string.coins, 2131820589},
            {R.string.title_bonus_records, 2131820590},
            {R.string.title_auto_unlock_records, 2131820601},
            {R.string.chapter_unavailable, 2131820607},
            {R.string.book_chapter_count, 2131820609},
            {R.string.coins_unit, 2131820619},
            {R.string.common_empty_data, 2131820664},
            {R.string.common_got_it, 2131820669},
            {R.string.title_purchase_records, 2131820670},
            {R.string.search_word_type_hint, 2131820679},
            {R.string.common_load_failed, 2131820695},
            {R.string.common_no_network, 2131820698},
            {R.string.deeplink_source_id, 2131820704},
            {R.string.source_deeplink, 2131820706},
            {R.string.referrer_key, 2131820707},
            {R.string.popup_float_icon, 2131820715},
            {R.string.read_for_free, 2131820717},
            {R.string.genres, 2131820719},
            {R.string.search_word_type_history, 2131820729},
            {R.string.search_word_type_hot, 2131820730},
            {R.string.top_up_and_unlock, 2131820732},
            {R.string.read_to_chapter, 2131820736},
            {R.string.continue_reading, 2131820738},
            {R.string.common_no_network_night, 2131820741},
            {R.string.common_loading, 2131820742},
            {R.string.default_web_client_id, 2131820743},
            {R.string.library, 2131820818},
            {R.string.toast_network_error, 2131820828},
            {R.string.auto_unlock_turn_off, 2131820840},
            {R.string.popup_activity, 2131820842},
            {R.string.removed_from_library, 2131820846},
            {R.string.book_status_completed, 2131820852},
            {R.string.book_status_ongoing, 2131820853},
            {R.string.task_claim, 2131820860},
            {R.string.last_read, 2131820871},
            {R.string.task_done, 2131820881},
            {R.string.batch_unlock, 2131820882},
            {R.string.coins_expiring_soon, 2131820893},
            {R.string.task_go, 2131820900},
            {R.string.search_history, 2131820902},
            {R.string.wallet_records, 2131820927},
            {R.string.select_books_first, 2131820941},
            {R.string.price_label, 2131820942},
            {R.string.unlock_chapter, 2131820946},
            {R.string.unlock_now, 2131820947},
            {R.string.delete_books_message, 2131820956},
            {R.string.delete_books_title, 2131820957},
            {R.string.added_to_library, 2131820958},
            {R.string.restore_success, 2131820963},
            {R.string.splash_skip_format, 2131820985},
            {R.string.auto_unlock_keep_on, 2131820993},
            {R.string.search_keyword_empty, 2131821005},
            {R.string.title_top_up, 2131821009},
            {R.string.auto_unlock_off_title, 2131821010},
            {R.string.auto_unlock_off_message, 2131821011},
            {R.string.title_wallet, 2131821021},
            {R.string.delete, 2131821035},
            {R.string.intro_more, 2131821043},
            {R.string.coins_price_format, 2131821050},
            {R.string.pay_limit_exceeded, 2131821054},
            {R.string.purchase_failed, 2131821055},
            {R.string.purchase_success, 2131821058},
            {R.string.top_up, 2131821196},
            {R.string.title_top_up_records, 2131821197},
            {R.string.top_up_coins_format, 2131821198},
            {R.string.top_up_coins_bonus_format, 2131821199},
    };

    /**
     * Every pair in PINNED is checked, so a literal in the code whose resource no longer has that
     * id fails here.
     */
    @Test
    public void numericIdsInTheCodeAreTheResourcesTheyName() {
        Context context = RuntimeEnvironment.getApplication();
        // Each entry is {R constant, literal}. The loop compares them in table order and stops at
        // the first mismatch.
        for (int[] pin : PINNED) {
            // getResourceName throws if the literal names no resource, so a dangling literal fails
            // before the compare. Otherwise the assert's message is the literal's current
            // package:type/name, which tells which resource it points at instead.
            assertEquals(context.getResources().getResourceName(pin[1]), pin[1], pin[0]);
        }
        // the literal resolves in the linked resources: a formatted string and a layout
        assertEquals("Skip 3", context.getString(2131820985, 3));
        // The table pairs this literal with activity_splash, so its type name must read layout.
        assertEquals("layout", context.getResources().getResourceTypeName(2131558443));
    }

    /**
     * Each binding is built with null as its first argument, directly on a freshly inflated tree,
     * so the checks cover how ids map to fields.
     */
    @Test
    public void bindingsMapTheirViewsAndIncludedLayouts() {
        Context context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with no parent, so the result is the layout's top view.
        View splash = inflater.inflate(R.layout.activity_splash, null);
        ActivitySplashBindingImpl splashBinding = new ActivitySplashBindingImpl(null, splash);
        // ad_stub is a ViewStub in activity_splash. The binding's adStub wrapper must return that
        // same stub, which nothing has inflated yet.
        assertSame(splash.findViewById(R.id.ad_stub), splashBinding.adStub.getViewStub());
        // The stub's layout is layout_splash_ad, so the binding checked next is the one this stub
        // would produce.
        assertEquals(R.layout.layout_splash_ad, splashBinding.adStub.getViewStub().getLayoutResource());

        View splashAd = inflater.inflate(R.layout.layout_splash_ad, null);
        LayoutSplashAdBindingImpl ad = new LayoutSplashAdBindingImpl(null, splashAd);
        assertSame(splashAd, ad.getRoot());
        // Each named field must be the very view found by id in the inflated tree.
        assertSame(splashAd.findViewById(R.id.tv_skip), ad.tvSkip);
        assertSame(splashAd.findViewById(R.id.iv_book_cover), ad.ivBookCover);
        assertSame(splashAd.findViewById(R.id.rl_book_ad), ad.rlBookAd);
        assertNull(splashAd.getTag());

        View detail = inflater.inflate(R.layout.activity_feedback_detail, null);
        ActivityFeedbackDetailBindingImpl binding = new ActivityFeedbackDetailBindingImpl(null, detail);
        // Only presence is checked; no list items are bound here.
        assertNotNull(binding.feedbackRecyclerView);
        // feedback_item is an included layout. Finding it by the include's id returns the included
        // root, which must be the nested binding's root.
        assertSame(detail.findViewById(R.id.feedback_item), binding.feedbackItem.getRoot());
        // Views inside the include are reachable from the outer tree and must be the ones the
        // nested binding holds.
        assertSame(detail.findViewById(R.id.feedback_avatar), binding.feedbackItem.avatar);
        // the generator-named fields the list adapter reads are the same views
        assertSame(binding.feedbackItem.avatar, binding.feedbackItem.feedbackAvatar);
        assertSame(binding.feedbackItem.divider, binding.feedbackItem.feedbackDivider);

        // RecyclerViewBaseAdapter(layout, 2, tags) hands each tag to variable id 2
        ItemBookDetailTagBindingImpl tag = new ItemBookDetailTagBindingImpl(null,
                inflater.inflate(R.layout.item_book_detail_tag, null));
        // setVariable returns true only when the binding accepts that variable id. A false here
        // means the adapter's id 2 would be ignored.
        assertTrue(tag.setVariable(2, "Romance"));
        // Applies the pending binding now instead of on the next frame, so the text is set before
        // it is read.
        tag.executePendingBindings();
        assertEquals("Romance", tag.tagText.getText().toString());
    }

    @Test
    public void toolBarReadsIconAndTitleFromItsStyleable() {
        Context context = RuntimeEnvironment.getApplication();
        // The attributes are given as resource references, so the view itself resolves
        // @drawable/ic_tab_me and @string/tab_me while reading its styleable.
        ToolBar tab = new ToolBar(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tab_icon, "@drawable/ic_tab_me")
                .addAttribute(R.attr.tab_title, "@string/tab_me")
                .build());
        // tab_me resolves to "Me" in the default resources.
        assertEquals("Me", ((TextView) tab.findViewById(R.id.titleView)).getText().toString());
        // The icon is applied as iconView's background, not as an image source.
        assertNotNull(tab.findViewById(R.id.iconView).getBackground());
    }
}
