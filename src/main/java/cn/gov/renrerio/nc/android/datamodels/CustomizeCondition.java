/*
 * Holds one subscription condition as pairs of code and name strings for the information type,
 * variety, area and user type, plus an order number and an id. getType and getDisplayType both
 * return orderNum. The four condition getters return the variety name, the area name, the
 * information type name and the user type name, in that order.
 */
package cn.gov.renrerio.nc.android.datamodels;

/**
 * 定制条件：订单号 1 为供应信息定制，2 为求购信息定制
 */
public class CustomizeCondition {

	/**
	 * Both getType and getDisplayType read this field, so setting it changes the list tab and the
	 * display style together.
	 */
	private String orderNum;
	private String orderId;
	private String infoType;
	private String infoTypeName;
	private String craftIndex;
	private String craftIndexName;
	private String pIndex;
	private String pIndexName;
	private String userType;
	private String userTypeName;

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public String getInfoTypeName() {
		return infoTypeName;
	}

	public void setInfoTypeName(String infoTypeName) {
		this.infoTypeName = infoTypeName;
	}

	public String getCraftIndex() {
		return craftIndex;
	}

	public void setCraftIndex(String craftIndex) {
		this.craftIndex = craftIndex;
	}

	public String getCraftIndexName() {
		return craftIndexName;
	}

	public void setCraftIndexName(String craftIndexName) {
		this.craftIndexName = craftIndexName;
	}

	public String getPIndex() {
		return pIndex;
	}

	public void setPIndex(String pIndex) {
		this.pIndex = pIndex;
	}

	public String getPIndexName() {
		return pIndexName;
	}

	public void setPIndexName(String pIndexName) {
		this.pIndexName = pIndexName;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserTypeName() {
		return userTypeName;
	}

	public void setUserTypeName(String userTypeName) {
		this.userTypeName = userTypeName;
	}

	/** 列表页签：订单号 1 为供应，2 为求购 */
	public String getType() {
		return orderNum;
	}

	/** 供应信息带图片显示 */
	public String getDisplayType() {
		return orderNum;
	}

	public String getPrimaryCondition() {
		return craftIndexName;
	}

	public String getSecondaryCondition() {
		// pIndexName must be set before this call, since equals is called on it. An empty name
		// reads as "全国", and any other name is returned unchanged.
		return pIndexName.equals("") ? "全国" : pIndexName;
	}

	/**
	 * The optional condition is the information type's name, not the code held in infoType.
	 */
	public String getOptionalCondition() {
		return infoTypeName;
	}

	public String getExtraCondition() {
		return userTypeName;
	}
}
