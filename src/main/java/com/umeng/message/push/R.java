package com.umeng.message.push;

public final class R {

	private R() {
	}

	public static final class id {
		public static final int upush_notification_app_name = 0x7f080216;
		public static final int upush_notification_banner = 0x7f080217;
		public static final int upush_notification_content = 0x7f080218;
		public static final int upush_notification_content_layout = 0x7f080219;
		public static final int upush_notification_date = 0x7f08021a;
		public static final int upush_notification_large_iv = 0x7f08021b;
		public static final int upush_notification_shade_iv = 0x7f08021c;
		public static final int upush_notification_small_icon = 0x7f08021d;
		public static final int upush_notification_title = 0x7f08021e;
		public static final int upush_notification_top_layout = 0x7f08021f;

		private id() {}
	}

	public static final class layout {
		public static final int upush_notification_banner_layout = 0x7f0a00cf;
		public static final int upush_notification_shade_layout = 0x7f0a00d0;

		private layout() {}
	}

	public static final class string {
		public static final int app_name = 0x7f0d009f;

		private string() {}
	}

	public static final class color {
		public static final int upush_notification_content_color = 0x7f05009f;
		public static final int upush_notification_title_color = 0x7f0500a0;

		private color() {}
	}
}
