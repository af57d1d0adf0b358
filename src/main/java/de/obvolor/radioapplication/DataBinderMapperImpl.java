/*
 * Maps the app's data-binding layouts to the binding classes that wrap their inflated views, and
 * maps tag strings and binding ids back to names. Each resource id in R.layout is first turned
 * into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP, and getDataBinder then switches
 * on that number. Before it builds the matching binding it checks that the root view's tag equals
 * the expected "layout/..._0" string. getLayoutId runs the reverse direction, from that tag string
 * back to the R.layout id, through InnerLayoutIdLookup. convertBrIdToString reads names from
 * InnerBrLookup. All the tables are static and are filled once, when their class is initialised,
 * so every instance reads the same data.
 */
package de.obvolor.radioapplication;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.obvolor.radioapplication.databinding.ActivityChooseBackendsBindingImpl;
import de.obvolor.radioapplication.databinding.ActivityCopyFcmTokenBindingImpl;
import de.obvolor.radioapplication.databinding.DialogMultiSelectBindingImpl;
import de.obvolor.radioapplication.databinding.FragmentAdvertisementBindingImpl;
import de.obvolor.radioapplication.databinding.FragmentCatalogueBindingImpl;
import de.obvolor.radioapplication.databinding.FragmentNewsCenterBindingImpl;
import de.obvolor.radioapplication.databinding.FragmentNewsOptionsBindingImpl;
import de.obvolor.radioapplication.databinding.FragmentOnboardingBindingImpl;
import de.obvolor.radioapplication.databinding.FragmentPageBindingImpl;
import de.obvolor.radioapplication.databinding.FragmentPageHistoryBindingImpl;
import de.obvolor.radioapplication.databinding.FragmentPlayerBindingImpl;
import de.obvolor.radioapplication.databinding.FragmentSettingsPageBindingImpl;
import de.obvolor.radioapplication.databinding.FragmentSplashBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderArrowLinkBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderElementSingleBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderElementSliderRectangularBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderElementSliderSquareBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderEpisodeBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderFooterBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderHistoryBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderImageBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderLinkBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderNewsOptionSwitchBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderNewscenterLinkBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderOnboardingBulletpointBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderOnboardingDescBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderOnboardingImageBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderOnboardingTitleBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderPlayerSwitchBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderSettingsButtonActionBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderSettingsOptionBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderSettingsSectionTitleBindingImpl;
import de.obvolor.radioapplication.databinding.ViewholderSliderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so any number of instances behave the same. Its results depend only on
 * the static tables below and on the tag carried by the view that is passed in.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  
  /**
   * The internal ids run from 1 to 33 with no gaps. They must stay positive and distinct, because
   * getDataBinder treats 0 as "not a layout of this mapper" and each value selects exactly one
   * switch case.
   */
  private static final int LAYOUT_ACTIVITYCHOOSEBACKENDS = 1;

  private static final int LAYOUT_ACTIVITYCOPYFCMTOKEN = 2;

  private static final int LAYOUT_DIALOGMULTISELECT = 3;

  private static final int LAYOUT_FRAGMENTADVERTISEMENT = 4;

  private static final int LAYOUT_FRAGMENTCATALOGUE = 5;

  private static final int LAYOUT_FRAGMENTNEWSCENTER = 6;

  private static final int LAYOUT_FRAGMENTNEWSOPTIONS = 7;

  private static final int LAYOUT_FRAGMENTONBOARDING = 8;

  private static final int LAYOUT_FRAGMENTPAGE = 9;

  private static final int LAYOUT_FRAGMENTPAGEHISTORY = 10;

  private static final int LAYOUT_FRAGMENTPLAYER = 11;

  private static final int LAYOUT_FRAGMENTSETTINGSPAGE = 12;

  private static final int LAYOUT_FRAGMENTSPLASH = 13;

  /**
   * The ids from here to the end belong to layouts named viewholder_*, while those above belong to
   * activity, dialog and fragment layouts. The numbering itself only needs to stay unique.
   */
  private static final int LAYOUT_VIEWHOLDERARROWLINK = 14;

  private static final int LAYOUT_VIEWHOLDERELEMENTSINGLE = 15;

  private static final int LAYOUT_VIEWHOLDERELEMENTSLIDERRECTANGULAR = 16;

  private static final int LAYOUT_VIEWHOLDERELEMENTSLIDERSQUARE = 17;

  private static final int LAYOUT_VIEWHOLDEREPISODE = 18;

  private static final int LAYOUT_VIEWHOLDERFOOTER = 19;

  private static final int LAYOUT_VIEWHOLDERHISTORY = 20;

  private static final int LAYOUT_VIEWHOLDERIMAGE = 21;

  private static final int LAYOUT_VIEWHOLDERLINK = 22;

  private static final int LAYOUT_VIEWHOLDERNEWSOPTIONSWITCH = 23;

  private static final int LAYOUT_VIEWHOLDERNEWSCENTERLINK = 24;

  private static final int LAYOUT_VIEWHOLDERONBOARDINGBULLETPOINT = 25;

  private static final int LAYOUT_VIEWHOLDERONBOARDINGDESC = 26;

  private static final int LAYOUT_VIEWHOLDERONBOARDINGIMAGE = 27;

  private static final int LAYOUT_VIEWHOLDERONBOARDINGTITLE = 28;

  private static final int LAYOUT_VIEWHOLDERPLAYERSWITCH = 29;

  private static final int LAYOUT_VIEWHOLDERSETTINGSBUTTONACTION = 30;

  private static final int LAYOUT_VIEWHOLDERSETTINGSOPTION = 31;

  private static final int LAYOUT_VIEWHOLDERSETTINGSSECTIONTITLE = 32;

  /**
   * The highest internal id is 33, which is also the number of put calls in the static block below
   * and the capacity given to both layout tables.
   */
  private static final int LAYOUT_VIEWHOLDERSLIDER = 33;

  /**
   * Keyed by R.layout resource id, with the internal id as the value. SparseIntArray avoids boxing
   * the int keys, and the initial capacity of 33 holds every entry without growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Putting the same R.layout id twice would silently overwrite the earlier internal id, and a
    // layout left out here can never reach its switch case in getDataBinder. Each line therefore
    // has to stay paired with one constant and one case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_backends, LAYOUT_ACTIVITYCHOOSEBACKENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_copy_fcm_token, LAYOUT_ACTIVITYCOPYFCMTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_multi_select, LAYOUT_DIALOGMULTISELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_advertisement, LAYOUT_FRAGMENTADVERTISEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_catalogue, LAYOUT_FRAGMENTCATALOGUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_center, LAYOUT_FRAGMENTNEWSCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_options, LAYOUT_FRAGMENTNEWSOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_page, LAYOUT_FRAGMENTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_page_history, LAYOUT_FRAGMENTPAGEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_page, LAYOUT_FRAGMENTSETTINGSPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_arrow_link, LAYOUT_VIEWHOLDERARROWLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_element_single, LAYOUT_VIEWHOLDERELEMENTSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_element_slider_rectangular, LAYOUT_VIEWHOLDERELEMENTSLIDERRECTANGULAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_element_slider_square, LAYOUT_VIEWHOLDERELEMENTSLIDERSQUARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_episode, LAYOUT_VIEWHOLDEREPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_footer, LAYOUT_VIEWHOLDERFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_history, LAYOUT_VIEWHOLDERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_image, LAYOUT_VIEWHOLDERIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_link, LAYOUT_VIEWHOLDERLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_news_option_switch, LAYOUT_VIEWHOLDERNEWSOPTIONSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_newscenter_link, LAYOUT_VIEWHOLDERNEWSCENTERLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_onboarding_bulletpoint, LAYOUT_VIEWHOLDERONBOARDINGBULLETPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_onboarding_desc, LAYOUT_VIEWHOLDERONBOARDINGDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_onboarding_image, LAYOUT_VIEWHOLDERONBOARDINGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_onboarding_title, LAYOUT_VIEWHOLDERONBOARDINGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_player_switch, LAYOUT_VIEWHOLDERPLAYERSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_settings_button_action, LAYOUT_VIEWHOLDERSETTINGSBUTTONACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_settings_option, LAYOUT_VIEWHOLDERSETTINGSOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_settings_section_title, LAYOUT_VIEWHOLDERSETTINGSSECTIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_slider, LAYOUT_VIEWHOLDERSLIDER);
  }

  /**
   * Builds the binding for a single-root layout. It returns null when the layout is unknown to
   * this mapper, and it throws when the layout is known but the view's tag is missing or does not
   * match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that is absent, which is why no internal id uses 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts registered above get past this check. Any other id skips the tag check entirely
    // and falls through to return null.
    if(localizedLayoutId > 0) {
      // The tag is read only from the root view that is passed in. The string it must equal is
      // chosen per layout inside the switch.
      final Object tag = view.getTag();
      // A missing tag fails with a RuntimeException even for a known layout, before any case is
      // chosen. This means a view that was not inflated from one of these layouts is never wrapped
      // by mistake.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the exact string for its layout. On a match it creates the
      // binding with the given component and view; otherwise it throws, so a case never falls
      // through to the next one.
      switch(localizedLayoutId) {
        // Worked example: R.layout.activity_choose_backends maps to 1. A view tagged
        // "layout/activity_choose_backends_0" then yields an ActivityChooseBackendsBindingImpl,
        // while any other tag throws below.
        case  LAYOUT_ACTIVITYCHOOSEBACKENDS: {
          // The literal sits on the left of equals, so a tag that is not a String simply compares
          // false and ends in the exception rather than a ClassCastException.
          if ("layout/activity_choose_backends_0".equals(tag)) {
            return new ActivityChooseBackendsBindingImpl(component, view);
          }
          // The message includes the tag that was actually received, which shows which layout's
          // view was passed in by mistake.
          throw new IllegalArgumentException("The tag for activity_choose_backends is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOPYFCMTOKEN: {
          if ("layout/activity_copy_fcm_token_0".equals(tag)) {
            return new ActivityCopyFcmTokenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_copy_fcm_token is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMULTISELECT: {
          if ("layout/dialog_multi_select_0".equals(tag)) {
            return new DialogMultiSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_multi_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADVERTISEMENT: {
          if ("layout/fragment_advertisement_0".equals(tag)) {
            return new FragmentAdvertisementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advertisement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATALOGUE: {
          if ("layout/fragment_catalogue_0".equals(tag)) {
            return new FragmentCatalogueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_catalogue is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSCENTER: {
          if ("layout/fragment_news_center_0".equals(tag)) {
            return new FragmentNewsCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSOPTIONS: {
          if ("layout/fragment_news_options_0".equals(tag)) {
            return new FragmentNewsOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_options is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDING: {
          if ("layout/fragment_onboarding_0".equals(tag)) {
            return new FragmentOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGE: {
          if ("layout/fragment_page_0".equals(tag)) {
            return new FragmentPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGEHISTORY: {
          if ("layout/fragment_page_history_0".equals(tag)) {
            return new FragmentPageHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_page_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYER: {
          if ("layout/fragment_player_0".equals(tag)) {
            return new FragmentPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSPAGE: {
          if ("layout/fragment_settings_page_0".equals(tag)) {
            return new FragmentSettingsPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERARROWLINK: {
          if ("layout/viewholder_arrow_link_0".equals(tag)) {
            return new ViewholderArrowLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_arrow_link is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERELEMENTSINGLE: {
          if ("layout/viewholder_element_single_0".equals(tag)) {
            return new ViewholderElementSingleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_element_single is invalid. Received: " + tag);
        }
        // The rectangular and square slider elements are separate layouts, each with its own tag
        // string and binding class. A view from one will not pass the other's check.
        case  LAYOUT_VIEWHOLDERELEMENTSLIDERRECTANGULAR: {
          if ("layout/viewholder_element_slider_rectangular_0".equals(tag)) {
            return new ViewholderElementSliderRectangularBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_element_slider_rectangular is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERELEMENTSLIDERSQUARE: {
          if ("layout/viewholder_element_slider_square_0".equals(tag)) {
            return new ViewholderElementSliderSquareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_element_slider_square is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDEREPISODE: {
          if ("layout/viewholder_episode_0".equals(tag)) {
            return new ViewholderEpisodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERFOOTER: {
          if ("layout/viewholder_footer_0".equals(tag)) {
            return new ViewholderFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERHISTORY: {
          if ("layout/viewholder_history_0".equals(tag)) {
            return new ViewholderHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_history is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERIMAGE: {
          if ("layout/viewholder_image_0".equals(tag)) {
            return new ViewholderImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_image is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERLINK: {
          if ("layout/viewholder_link_0".equals(tag)) {
            return new ViewholderLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_link is invalid. Received: " + tag);
        }
        // The spellings differ between the two neighbouring layouts, "news_option" here and
        // "newscenter" in the next case. The tag must match character for character, so a rename
        // must change both the string here and the matching key in InnerLayoutIdLookup.
        case  LAYOUT_VIEWHOLDERNEWSOPTIONSWITCH: {
          if ("layout/viewholder_news_option_switch_0".equals(tag)) {
            return new ViewholderNewsOptionSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_news_option_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERNEWSCENTERLINK: {
          if ("layout/viewholder_newscenter_link_0".equals(tag)) {
            return new ViewholderNewscenterLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_newscenter_link is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERONBOARDINGBULLETPOINT: {
          if ("layout/viewholder_onboarding_bulletpoint_0".equals(tag)) {
            return new ViewholderOnboardingBulletpointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_onboarding_bulletpoint is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERONBOARDINGDESC: {
          if ("layout/viewholder_onboarding_desc_0".equals(tag)) {
            return new ViewholderOnboardingDescBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_onboarding_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERONBOARDINGIMAGE: {
          if ("layout/viewholder_onboarding_image_0".equals(tag)) {
            return new ViewholderOnboardingImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_onboarding_image is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERONBOARDINGTITLE: {
          if ("layout/viewholder_onboarding_title_0".equals(tag)) {
            return new ViewholderOnboardingTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_onboarding_title is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERPLAYERSWITCH: {
          if ("layout/viewholder_player_switch_0".equals(tag)) {
            return new ViewholderPlayerSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_player_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERSETTINGSBUTTONACTION: {
          if ("layout/viewholder_settings_button_action_0".equals(tag)) {
            return new ViewholderSettingsButtonActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_settings_button_action is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERSETTINGSOPTION: {
          if ("layout/viewholder_settings_option_0".equals(tag)) {
            return new ViewholderSettingsOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_settings_option is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERSETTINGSSECTIONTITLE: {
          if ("layout/viewholder_settings_section_title_0".equals(tag)) {
            return new ViewholderSettingsSectionTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_settings_section_title is invalid. Received: " + tag);
        }
        // This is the last case, for internal id 33. Adding a layout means adding a constant, a
        // lookup entry, a case here and a key in InnerLayoutIdLookup.
        case  LAYOUT_VIEWHOLDERSLIDER: {
          if ("layout/viewholder_slider_0".equals(tag)) {
            return new ViewholderSliderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_slider is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP. Every known id either
    // returns a binding or throws inside the switch.
    return null;
  }

  /**
   * Variant for layouts whose root yields several views. It keys off the same internal ids but
   * takes the tag from the first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for a null or empty array before views[0] is read, so an empty input never
    // raises ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The lookup works the same way as in the single-view method, with 0 for unregistered layout
    // ids.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A null tag there throws just as it does for a single
      // root view.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so for every registered layout this method returns null once a non-null
      // tag has been confirmed.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a root tag string into its R.layout id, the reverse of the tag check in getDataBinder.
   * Worked example: "layout/fragment_player_0" gives R.layout.fragment_player, while
   * "layout/unknown_0" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same value used for an unknown tag, so callers see a
    // single "not found" result.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup triggers its static initialiser, so the map is built
    // the first time this method runs with a non-null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before the auto-unboxing, so a missing key returns 0 instead of
    // throwing a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name recorded for a binding id, or null when the id is not in
   * InnerBrLookup. Worked example: 11 gives "player" and 23 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, and that null is passed straight back to the
    // caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one relies on. The result here is a single mapper from the
   * data-binding base adapters library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper that is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on every call, so callers get a fresh list and fresh mapper each
    // time.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so the table is filled only when convertBrIdToString first touches
   * sKeys. The JVM runs this static initialiser once, under its class-initialisation lock.
   */
  private static class InnerBrLookup {
    /**
     * Holds 23 entries with keys 0 to 22. The capacity matches, so the array does not need to grow
     * while it is filled.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      // Id 0 maps to "_all", not to a property. The remaining ids follow the alphabetical order of
      // the names.
      sKeys.put(0, "_all");
      sKeys.put(1, "colorTint");
      sKeys.put(2, "date");
      sKeys.put(3, "element");
      sKeys.put(4, "episode");
      sKeys.put(5, "hasBeenVisited");
      sKeys.put(6, "isActive");
      sKeys.put(7, "media");
      sKeys.put(8, "multiSelectDialog");
      sKeys.put(9, "newsCenterNotificationLink");
      sKeys.put(10, "options");
      sKeys.put(11, "player");
      sKeys.put(12, "playerSwitch");
      sKeys.put(13, "selectedIndex");
      sKeys.put(14, "settingAction");
      sKeys.put(15, "settingOption");
      sKeys.put(16, "settingsSwitch");
      sKeys.put(17, "slider");
      sKeys.put(18, "subtitle");
      sKeys.put(19, "text");
      sKeys.put(20, "title");
      sKeys.put(21, "url");
      sKeys.put(22, "viewModel");
    }
  }

  /**
   * A holder with the same lazy, run-once initialisation, used only by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap built with capacity 33 rounds its table up to 64 slots, giving a resize threshold
     * of 48 at the default load factor of 0.75. The 33 entries therefore fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      // The keys must be exactly the strings checked in getDataBinder, and the values the same
      // R.layout ids registered in INTERNAL_LAYOUT_ID_LOOKUP. A tag read from a view can then be
      // resolved here and passed back in as layoutId.
      sKeys.put("layout/activity_choose_backends_0", R.layout.activity_choose_backends);
      sKeys.put("layout/activity_copy_fcm_token_0", R.layout.activity_copy_fcm_token);
      sKeys.put("layout/dialog_multi_select_0", R.layout.dialog_multi_select);
      sKeys.put("layout/fragment_advertisement_0", R.layout.fragment_advertisement);
      sKeys.put("layout/fragment_catalogue_0", R.layout.fragment_catalogue);
      sKeys.put("layout/fragment_news_center_0", R.layout.fragment_news_center);
      sKeys.put("layout/fragment_news_options_0", R.layout.fragment_news_options);
      sKeys.put("layout/fragment_onboarding_0", R.layout.fragment_onboarding);
      sKeys.put("layout/fragment_page_0", R.layout.fragment_page);
      sKeys.put("layout/fragment_page_history_0", R.layout.fragment_page_history);
      sKeys.put("layout/fragment_player_0", R.layout.fragment_player);
      sKeys.put("layout/fragment_settings_page_0", R.layout.fragment_settings_page);
      sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
      sKeys.put("layout/viewholder_arrow_link_0", R.layout.viewholder_arrow_link);
      sKeys.put("layout/viewholder_element_single_0", R.layout.viewholder_element_single);
      sKeys.put("layout/viewholder_element_slider_rectangular_0", R.layout.viewholder_element_slider_rectangular);
      sKeys.put("layout/viewholder_element_slider_square_0", R.layout.viewholder_element_slider_square);
      sKeys.put("layout/viewholder_episode_0", R.layout.viewholder_episode);
      sKeys.put("layout/viewholder_footer_0", R.layout.viewholder_footer);
      sKeys.put("layout/viewholder_history_0", R.layout.viewholder_history);
      sKeys.put("layout/viewholder_image_0", R.layout.viewholder_image);
      sKeys.put("layout/viewholder_link_0", R.layout.viewholder_link);
      sKeys.put("layout/viewholder_news_option_switch_0", R.layout.viewholder_news_option_switch);
      sKeys.put("layout/viewholder_newscenter_link_0", R.layout.viewholder_newscenter_link);
      sKeys.put("layout/viewholder_onboarding_bulletpoint_0", R.layout.viewholder_onboarding_bulletpoint);
      sKeys.put("layout/viewholder_onboarding_desc_0", R.layout.viewholder_onboarding_desc);
      sKeys.put("layout/viewholder_onboarding_image_0", R.layout.viewholder_onboarding_image);
      sKeys.put("layout/viewholder_onboarding_title_0", R.layout.viewholder_onboarding_title);
      sKeys.put("layout/viewholder_player_switch_0", R.layout.viewholder_player_switch);
      sKeys.put("layout/viewholder_settings_button_action_0", R.layout.viewholder_settings_button_action);
      sKeys.put("layout/viewholder_settings_option_0", R.layout.viewholder_settings_option);
      sKeys.put("layout/viewholder_settings_section_title_0", R.layout.viewholder_settings_section_title);
      // This is the last of 33 entries, one for each switch case in getDataBinder. A key missing
      // here makes getLayoutId return 0 for that layout's tag.
      sKeys.put("layout/viewholder_slider_0", R.layout.viewholder_slider);
    }
  }
}
