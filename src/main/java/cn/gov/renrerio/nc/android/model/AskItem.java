package cn.gov.renrerio.nc.android.model;

/**
 * One row of a question or answer list: "801" questions, "716" my questions, "718" my answers
 * and "805" the questions a card's owner answered. The question, answer and plain setters of one
 * role write the same field; every field starts empty.
 */
public final class AskItem {

	private String id = "";
	private String askId = "";
	private String answerId = "";
	private String title = "";
	private String content = "";
	private String type = "";
	private String date = "";
	private String sortDate = "";
	private String sDate = "";
	private String number = "";
	private String flag = "";
	private String adoptState = "";
	private String askState = "";

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getAskId() {
		return askId;
	}

	public final void setAskId(String askId) {
		this.askId = askId;
	}

	public final String getAnswerId() {
		return answerId;
	}

	public final void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setAskTitle(String askTitle) {
		this.title = askTitle;
	}

	public final void setAnswerTitle(String answerTitle) {
		this.title = answerTitle;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final void setAskContent(String askContent) {
		this.content = askContent;
	}

	public final void setAnswerContent(String answerContent) {
		this.content = answerContent;
	}

	/**
	 * The category label shown in brackets after the title.
	 */
	public final String getDesc() {
		return type;
	}

	public final String getAskType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setAskType(String askType) {
		this.type = askType;
	}

	public final void setAnswerType(String answerType) {
		this.type = answerType;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final void setAnswerDate(String answerDate) {
		this.date = answerDate;
	}

	public final String getSortDate() {
		return sortDate;
	}

	public final void setSortDate(String sortDate) {
		this.sortDate = sortDate;
	}

	/**
	 * The cursor the my-questions and my-answers lists send for their next page.
	 */
	public final String getPagingKey() {
		return sortDate;
	}

	public final String getSDate() {
		return sDate;
	}

	public final void setSDate(String sDate) {
		this.sDate = sDate;
	}

	public final String getAnswerCount() {
		return number;
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	public final String getFlag() {
		return flag;
	}

	public final void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * "1" when the row's answer was chosen as the best one.
	 */
	public final String getAdoptState() {
		return adoptState;
	}

	public final void setFlg(String flg) {
		this.adoptState = flg;
	}

	public final void setAskState(String askState) {
		this.askState = askState;
	}
}
