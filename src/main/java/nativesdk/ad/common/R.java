package nativesdk.ad.common;

public final class R {
	public static final class color {
	    public static final int anative_advanced_native_cover_layer_transparent_background = 0x7f06001a;
	    /** Call to action */  
	    public static final int anative_appwall_ad_calltoaction = 0x7f06001b;
	    public static final int anative_appwall_ad_description_color = 0x7f06001c;
	    public static final int anative_appwall_ad_title_color = 0x7f06001d;
	    /** Background color */
	    public static final int anative_appwall_bg_color = 0x7f06001e;
		public static final int anative_appwall_color_install = 0x7f06001f;
        public static final int anative_appwall_color_progress = 0x7f060020;
        /** Title bar color */
	    public static final int anative_appwall_color_title_bar = 0x7f060021;
	    /** Cover layer(Half transparent) , background color*/
	    public static final int anative_appwall_cover_layer_half_transparent_background = 0x7f060022;
	    /** Cover layer, background color */
	    public static final int anative_appwall_cover_layer_transparent_background = 0x7f060023;
		/** Text color of retry button */
		public static final int anative_appwall_retry_btn = 0x7f060024;
	
	    public static final int anative_appwall_table_bg = 0x7f060025;
	
	    public static final int anative_appwall_table_indicator_color = 0x7f060026;
	
	    public static final int anative_appwall_table_tv_color = 0x7f060027;
	    /** Text color, grey */
	    public static final int anative_appwall_text_gray = 0x7f060028;
	    /** Text color, white */
	    public static final int anative_appwall_text_white = 0x7f060029;
	    /** Transparent color */
	    public static final int anative_appwall_transparent_black = 0x7f06002a;
	}

	public static final class layout {
        public static final int anative_advanced_native_ad_progressbar = 0x7f0b001f;
    }
	public static final class dimen {
	    public static final int anative_appwall_category_text_size = 0x7f07004c;
	    public static final int anative_appwall_table_bar_height = 0x7f07004d;
	    public static final int anative_appwall_table_text_size = 0x7f07004e;
	    public static final int anative_appwall_title_text_size = 0x7f07004f;
	}
	public static final class drawable {
		public static final int anative_appwall_adress_button_type1 = 0x7f08006d;
		public static final int anative_appwall_back_button = 0x7f08006e;
		/**定义星星*/
		public static final int anative_star_empty = 0x7f080073;
		public static final int anative_star_full = 0x7f080074;
		
		public static final int blue_loading_icon = 0x7f080085;
		
	}	
	public static final class string {
		public static final int anative_content_like = 0x7f0f0023;
		public static final int anative_content_popular = 0x7f0f0024;
		public static final int anative_content_recommend = 0x7f0f0025;

		public static final int anative_install = 0x7f0f0026;
		
		public static final int anative_launch = 0x7f0f0027;
		public static final int anative_loading = 0x7f0f0028;

		public static final int anative_market = 0x7f0f0029;

		public static final int anative_retry = 0x7f0f002d;

		public static final int anative_tab_apps = 0x7f0f002e;

		public static final int anative_tab_featured = 0x7f0f002f;

		public static final int anative_tab_practical = 0x7f0f0030;
		public static final int anative_try_reload_market = 0x7f0f0031;
	}

    public static final class attr {
        /**  
         * <p>
         * Description：最大星星数量
         */
        public static final int starCount = 0x7f040173;
        public static final int starDistance = 0x7f040174;
        public static final int starEmpty = 0x7f040175;
        public static final int starFill = 0x7f040176;
        /**  
         * <p>
         * Description：显示的星星尺寸
         */
        public static final int starSize = 0x7f040177;
    }

    public static final class styleable {
        public static final int[] anative_ratingBar = {
        	R.attr.starCount, 
        	R.attr.starDistance, 
        	R.attr.starEmpty,
        	R.attr.starFill,
        	R.attr.starSize 
        };

        /**  
         * <p>
         * Description:表示星星数量
         */
        public static final int anative_ratingBar_starCount = 0;
        /**  
         * <p>
         * Description：表示星星间隔
         */
        public static final int anative_ratingBar_starDistance = 1;
        /**  
         * <p>
         * Description:表示空的状态，背景
         */
        public static final int anative_ratingBar_starEmpty = 2;
        /**  
         * <p>
         * Description:表示非空的状态，前景
         */
        public static final int anative_ratingBar_starFill = 3;
        /**  
         * <p>
         * Description:表示星星的尺寸
         */
        public static final int anative_ratingBar_starSize = 4;
    }

}
