package com.sytenia.dev.camera;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int border=0x7f010003;
        public static final int border_color=0x7f010005;
        public static final int border_width=0x7f010004;
        public static final int shadow=0x7f010006;
        public static final int circleCrop=0x7f010009;
        public static final int imageAspectRatioAdjust=0x7f010007;
        public static final int imageAspectRatio=0x7f010008;
        public static final int buttonSize=0x7f01000a;
        public static final int colorScheme=0x7f01000b;
        public static final int scopeUris=0x7f01000c;
        public static final int circularImageViewStyle=0x7f01000d;
    }
    public static final class color {
        public static final int background_main=0x7f0a0000;
        public static final int background_off=0x7f0a0001;
        public static final int common_google_signin_btn_text_dark_default=0x7f0a0002;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f0a0003;
        public static final int common_google_signin_btn_text_dark_focused=0x7f0a0004;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f0a0005;
        public static final int common_google_signin_btn_text_light_default=0x7f0a0006;
        public static final int common_google_signin_btn_text_light_disabled=0x7f0a0007;
        public static final int common_google_signin_btn_text_light_focused=0x7f0a0008;
        public static final int common_google_signin_btn_text_light_pressed=0x7f0a0009;
        public static final int common_plus_signin_btn_text_dark_default=0x7f0a000a;
        public static final int common_plus_signin_btn_text_dark_disabled=0x7f0a000b;
        public static final int common_plus_signin_btn_text_dark_focused=0x7f0a000c;
        public static final int common_plus_signin_btn_text_dark_pressed=0x7f0a000d;
        public static final int common_plus_signin_btn_text_light_default=0x7f0a000e;
        public static final int common_plus_signin_btn_text_light_disabled=0x7f0a000f;
        public static final int common_plus_signin_btn_text_light_focused=0x7f0a0010;
        public static final int common_plus_signin_btn_text_light_pressed=0x7f0a0011;
        public static final int text_color=0x7f0a0012;
        public static final int common_google_signin_btn_text_dark=0x7f0a0013;
        public static final int common_google_signin_btn_text_light=0x7f0a0014;
        public static final int common_plus_signin_btn_text_dark=0x7f0a0015;
        public static final int common_plus_signin_btn_text_light=0x7f0a0016;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
        public static final int item_camera=0x7f090002;
        public static final int item_preview_image_marginleft=0x7f090003;
        public static final int item_preview_image_margintop=0x7f090004;
        public static final int item_preview_image_size=0x7f090005;
        public static final int margin_left_right_item=0x7f090006;
        public static final int margin_top_bottom_item=0x7f090007;
    }
    public static final class drawable {
        public static final int bk=0x7f020000;
        public static final int btn_rounded=0x7f020001;
        public static final int camera_main_btn_stop=0x7f020002;
        public static final int common_full_open_on_phone=0x7f020003;
        public static final int common_google_signin_btn_icon_dark=0x7f020004;
        public static final int common_google_signin_btn_icon_dark_disabled=0x7f020005;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f020006;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f020007;
        public static final int common_google_signin_btn_icon_dark_pressed=0x7f020008;
        public static final int common_google_signin_btn_icon_light=0x7f020009;
        public static final int common_google_signin_btn_icon_light_disabled=0x7f02000a;
        public static final int common_google_signin_btn_icon_light_focused=0x7f02000b;
        public static final int common_google_signin_btn_icon_light_normal=0x7f02000c;
        public static final int common_google_signin_btn_icon_light_pressed=0x7f02000d;
        public static final int common_google_signin_btn_text_dark=0x7f02000e;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f02000f;
        public static final int common_google_signin_btn_text_dark_focused=0x7f020010;
        public static final int common_google_signin_btn_text_dark_normal=0x7f020011;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f020012;
        public static final int common_google_signin_btn_text_light=0x7f020013;
        public static final int common_google_signin_btn_text_light_disabled=0x7f020014;
        public static final int common_google_signin_btn_text_light_focused=0x7f020015;
        public static final int common_google_signin_btn_text_light_normal=0x7f020016;
        public static final int common_google_signin_btn_text_light_pressed=0x7f020017;
        public static final int common_ic_googleplayservices=0x7f020018;
        public static final int common_plus_signin_btn_icon_dark=0x7f020019;
        public static final int common_plus_signin_btn_icon_dark_disabled=0x7f02001a;
        public static final int common_plus_signin_btn_icon_dark_focused=0x7f02001b;
        public static final int common_plus_signin_btn_icon_dark_normal=0x7f02001c;
        public static final int common_plus_signin_btn_icon_dark_pressed=0x7f02001d;
        public static final int common_plus_signin_btn_icon_light=0x7f02001e;
        public static final int common_plus_signin_btn_icon_light_disabled=0x7f02001f;
        public static final int common_plus_signin_btn_icon_light_focused=0x7f020020;
        public static final int common_plus_signin_btn_icon_light_normal=0x7f020021;
        public static final int common_plus_signin_btn_icon_light_pressed=0x7f020022;
        public static final int common_plus_signin_btn_text_dark=0x7f020023;
        public static final int common_plus_signin_btn_text_dark_disabled=0x7f020024;
        public static final int common_plus_signin_btn_text_dark_focused=0x7f020025;
        public static final int common_plus_signin_btn_text_dark_normal=0x7f020026;
        public static final int common_plus_signin_btn_text_dark_pressed=0x7f020027;
        public static final int common_plus_signin_btn_text_light=0x7f020028;
        public static final int common_plus_signin_btn_text_light_disabled=0x7f020029;
        public static final int common_plus_signin_btn_text_light_focused=0x7f02002a;
        public static final int common_plus_signin_btn_text_light_normal=0x7f02002b;
        public static final int common_plus_signin_btn_text_light_pressed=0x7f02002c;
        public static final int demo1=0x7f02002d;
        public static final int demo2=0x7f02002e;
        public static final int demo3=0x7f02002f;
        public static final int flash_auto=0x7f020030;
        public static final int flash_off=0x7f020031;
        public static final int flash_on=0x7f020032;
        public static final int gearmanager=0x7f020033;
        public static final int ic_launcher=0x7f020034;
        public static final int icon=0x7f020035;
        public static final int iconplay=0x7f020036;
        public static final int mode_auto=0x7f020037;
        public static final int mode_hdr=0x7f020038;
        public static final int mode_night=0x7f020039;
        public static final int no_image=0x7f02003a;
        public static final int not_support_mode=0x7f02003b;
        public static final int ongear=0x7f02003c;
        public static final int photo_camera=0x7f02003d;
        public static final int power=0x7f02003e;
        public static final int setting=0x7f02003f;
    }
    public static final class id {
        public static final int adjust_height=0x7f0c0000;
        public static final int adjust_width=0x7f0c0001;
        public static final int adView=0x7f0c000b;
        public static final int auto=0x7f0c0006;
        public static final int btn_apinfo=0x7f0c0021;
        public static final int btn_back=0x7f0c0018;
        public static final int btn_gear=0x7f0c0020;
        public static final int btn_next=0x7f0c001f;
        public static final int camera_preview=0x7f0c0009;
        public static final int camera_video=0x7f0c0012;
        public static final int dark=0x7f0c0007;
        public static final int drawing_surface=0x7f0c000a;
        public static final int icon_only=0x7f0c0003;
        public static final int img_gear=0x7f0c001a;
        public static final int img_icon=0x7f0c0016;
        public static final int img_setting=0x7f0c001e;
        public static final int img_watch=0x7f0c001c;
        public static final int layout_top=0x7f0c0015;
        public static final int light=0x7f0c0008;
        public static final int ln_top=0x7f0c000c;
        public static final int mode_camera=0x7f0c0013;
        public static final int mode_flash=0x7f0c000d;
        public static final int none=0x7f0c0002;
        public static final int preview_image=0x7f0c0010;
        public static final int screenBlack=0x7f0c0014;
        public static final int screen_off=0x7f0c000f;
        public static final int standard=0x7f0c0004;
        public static final int text_time=0x7f0c000e;
        public static final int txt_gear=0x7f0c0019;
        public static final int txt_setting=0x7f0c001d;
        public static final int txt_title=0x7f0c0017;
        public static final int txt_watch=0x7f0c001b;
        public static final int video_icon_play=0x7f0c0011;
        public static final int wide=0x7f0c0005;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0b0000;
    }
    public static final class layout {
        public static final int activity_main=0x7f040000;
        public static final int demo_screen=0x7f040001;
        public static final int exit_activity=0x7f040002;
        public static final int setup_screen=0x7f040003;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
    public static final class raw {
        public static final int shutter=0x7f060000;
    }
    public static final class string {
        public static final int common_google_play_services_enable_button=0x7f070000;
        public static final int common_google_play_services_enable_text=0x7f070001;
        public static final int common_google_play_services_enable_title=0x7f070002;
        public static final int common_google_play_services_install_button=0x7f070003;
        public static final int common_google_play_services_install_text_phone=0x7f070004;
        public static final int common_google_play_services_install_text_tablet=0x7f070005;
        public static final int common_google_play_services_install_title=0x7f070006;
        public static final int common_google_play_services_notification_ticker=0x7f070007;
        public static final int common_google_play_services_unknown_issue=0x7f070008;
        public static final int common_google_play_services_unsupported_text=0x7f070009;
        public static final int common_google_play_services_unsupported_title=0x7f07000a;
        public static final int common_google_play_services_update_button=0x7f07000b;
        public static final int common_google_play_services_update_text=0x7f07000c;
        public static final int common_google_play_services_update_title=0x7f07000d;
        public static final int common_google_play_services_updating_text=0x7f07000e;
        public static final int common_google_play_services_updating_title=0x7f07000f;
        public static final int common_google_play_services_wear_update_text=0x7f070010;
        public static final int common_open_on_phone=0x7f070011;
        public static final int common_signin_button_text=0x7f070012;
        public static final int common_signin_button_text_long=0x7f070013;
        public static final int accept=0x7f070014;
        public static final int action_settings=0x7f070015;
        public static final int ad_unit_full=0x7f070016;
        public static final int app_name=0x7f070017;
        public static final int banner_demo=0x7f070018;
        public static final int banner_main=0x7f070019;
        public static final int bottom_banner=0x7f07001a;
        public static final int create_calendar_message=0x7f07001b;
        public static final int create_calendar_title=0x7f07001c;
        public static final int decline=0x7f07001d;
        public static final int hello_world=0x7f07001e;
        public static final int store_picture_message=0x7f07001f;
        public static final int store_picture_title=0x7f070020;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int Theme_IAPTheme=0x7f080002;
    }
    public static final class styleable {
        /**
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <thead>
           <tr><th>Attribute</th><th>Description</th></tr>
           </thead>
           <tbody>
           <tr><td><code>{@link com.sytenia.dev.camera.R.attr#adSize adSize}</code></td><td></td></tr>
           <tr><td><code>{@link com.sytenia.dev.camera.R.attr#adSizes adSizes}</code></td><td></td></tr>
           <tr><td><code>{@link com.sytenia.dev.camera.R.attr#adUnitId adUnitId}</code></td><td></td></tr>
           </tbody>
           </table>
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.sytenia.dev.camera.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name com.sytenia.dev.camera:adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.sytenia.dev.camera.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name com.sytenia.dev.camera:adSizes
        */
        public static final int AdsAttrs_adSizes = 1;
        /**
          <p>This symbol is the offset where the {@link com.sytenia.dev.camera.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name com.sytenia.dev.camera:adUnitId
        */
        public static final int AdsAttrs_adUnitId = 2;
        /**
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <thead>
           <tr><th>Attribute</th><th>Description</th></tr>
           </thead>
           <tbody>
           <tr><td><code>{@link com.sytenia.dev.camera.R.attr#border border}</code></td><td></td></tr>
           <tr><td><code>{@link com.sytenia.dev.camera.R.attr#border_color border_color}</code></td><td></td></tr>
           <tr><td><code>{@link com.sytenia.dev.camera.R.attr#border_width border_width}</code></td><td></td></tr>
           <tr><td><code>{@link com.sytenia.dev.camera.R.attr#shadow shadow}</code></td><td></td></tr>
           </tbody>
           </table>
           @see #CircularImageView_border
           @see #CircularImageView_border_color
           @see #CircularImageView_border_width
           @see #CircularImageView_shadow
         */
        public static final int[] CircularImageView = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006
        };
        /**
          <p>This symbol is the offset where the {@link com.sytenia.dev.camera.R.attr#border}
          attribute's value can be found in the {@link #CircularImageView} array.

          @attr name com.sytenia.dev.camera:border
        */
        public static final int CircularImageView_border = 0;
        /**
          <p>This symbol is the offset where the {@link com.sytenia.dev.camera.R.attr#border_color}
          attribute's value can be found in the {@link #CircularImageView} array.

          @attr name com.sytenia.dev.camera:border_color
        */
        public static final int CircularImageView_border_color = 2;
        /**
          <p>This symbol is the offset where the {@link com.sytenia.dev.camera.R.attr#border_width}
          attribute's value can be found in the {@link #CircularImageView} array.

          @attr name com.sytenia.dev.camera:border_width
        */
        public static final int CircularImageView_border_width = 1;
        /**
          <p>This symbol is the offset where the {@link com.sytenia.dev.camera.R.attr#shadow}
          attribute's value can be found in the {@link #CircularImageView} array.

          @attr name com.sytenia.dev.camera:shadow
        */
        public static final int CircularImageView_shadow = 3;
        /**
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <thead>
           <tr><th>Attribute</th><th>Description</th></tr>
           </thead>
           <tbody>
           <tr><td><code>{@link com.sytenia.dev.camera.R.attr#circleCrop circleCrop}</code></td><td></td></tr>
           <tr><td><code>{@link com.sytenia.dev.camera.R.attr#imageAspectRatio imageAspectRatio}</code></td><td></td></tr>
           <tr><td><code>{@link com.sytenia.dev.camera.R.attr#imageAspectRatioAdjust imageAspectRatioAdjust}</code></td><td></td></tr>
           </tbody>
           </table>
           @see #LoadingImageView_circleCrop
           @see #LoadingImageView_imageAspectRatio
           @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = {
            0x7f010007, 0x7f010008, 0x7f010009
        };
        /**
          <p>This symbol is the offset where the {@link com.sytenia.dev.camera.R.attr#circleCrop}
          attribute's value can be found in the {@link #LoadingImageView} array.

          @attr name com.sytenia.dev.camera:circleCrop
        */
        public static final int LoadingImageView_circleCrop = 2;
        /**
          <p>This symbol is the offset where the {@link com.sytenia.dev.camera.R.attr#imageAspectRatio}
          attribute's value can be found in the {@link #LoadingImageView} array.

          @attr name com.sytenia.dev.camera:imageAspectRatio
        */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
          <p>This symbol is the offset where the {@link com.sytenia.dev.camera.R.attr#imageAspectRatioAdjust}
          attribute's value can be found in the {@link #LoadingImageView} array.

          @attr name com.sytenia.dev.camera:imageAspectRatioAdjust
        */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        /**
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <thead>
           <tr><th>Attribute</th><th>Description</th></tr>
           </thead>
           <tbody>
           <tr><td><code>{@link com.sytenia.dev.camera.R.attr#buttonSize buttonSize}</code></td><td></td></tr>
           <tr><td><code>{@link com.sytenia.dev.camera.R.attr#colorScheme colorScheme}</code></td><td></td></tr>
           <tr><td><code>{@link com.sytenia.dev.camera.R.attr#scopeUris scopeUris}</code></td><td></td></tr>
           </tbody>
           </table>
           @see #SignInButton_buttonSize
           @see #SignInButton_colorScheme
           @see #SignInButton_scopeUris
         */
        public static final int[] SignInButton = {
            0x7f01000a, 0x7f01000b, 0x7f01000c
        };
        /**
          <p>This symbol is the offset where the {@link com.sytenia.dev.camera.R.attr#buttonSize}
          attribute's value can be found in the {@link #SignInButton} array.

          @attr name com.sytenia.dev.camera:buttonSize
        */
        public static final int SignInButton_buttonSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.sytenia.dev.camera.R.attr#colorScheme}
          attribute's value can be found in the {@link #SignInButton} array.

          @attr name com.sytenia.dev.camera:colorScheme
        */
        public static final int SignInButton_colorScheme = 1;
        /**
          <p>This symbol is the offset where the {@link com.sytenia.dev.camera.R.attr#scopeUris}
          attribute's value can be found in the {@link #SignInButton} array.

          @attr name com.sytenia.dev.camera:scopeUris
        */
        public static final int SignInButton_scopeUris = 2;
        /**
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <thead>
           <tr><th>Attribute</th><th>Description</th></tr>
           </thead>
           <tbody>
           <tr><td><code>{@link com.sytenia.dev.camera.R.attr#circularImageViewStyle circularImageViewStyle}</code></td><td></td></tr>
           </tbody>
           </table>
           @see #Theme_circularImageViewStyle
         */
        public static final int[] Theme = {
            0x7f01000d
        };
        /**
          <p>This symbol is the offset where the {@link com.sytenia.dev.camera.R.attr#circularImageViewStyle}
          attribute's value can be found in the {@link #Theme} array.

          @attr name com.sytenia.dev.camera:circularImageViewStyle
        */
        public static final int Theme_circularImageViewStyle = 0;
    }
    public static final class xml {
        public static final int accessoryservices=0x7f050000;
    }
}
