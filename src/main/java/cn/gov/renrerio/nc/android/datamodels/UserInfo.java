package cn.gov.renrerio.nc.android.datamodels;

import cn.gov.renrerio.nc.android.NcApplication;

/**
 * The signed-in user's contacts, as the publishing forms show and send them, read from the session.
 * The session keeps one contact (name, mobile, landline); a second contact is not kept, so its
 * fields are empty.
 */
public final class UserInfo {

	public final String getLinkMan1Name() {
		return NcApplication.getInstance().getSettings().getContactName();
	}

	public final String getLinkMan1Mobile() {
		return NcApplication.getInstance().getSettings().getMobile();
	}

	public final String getLinkMan1Phone() {
		return NcApplication.getInstance().getSettings().getLandline();
	}

	public final String getLinkMan2Name() {
		return "";
	}

	public final String getLinkMan2Mobile() {
		return "";
	}

	public final String getLinkMan2Phone() {
		return "";
	}
}
