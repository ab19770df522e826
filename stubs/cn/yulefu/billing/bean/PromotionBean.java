// Stand-in for the Yulefu billing SDK's promotion; it shows once.
package cn.yulefu.billing.bean;

public class PromotionBean {
	private final String title;
	private final String content;
	private boolean canShow = true;

	public PromotionBean(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public boolean isCanShow() {
		return canShow;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public void saveShowType() {
		canShow = false;
	}
}
