/*
 * Runs a confirmed submission. It copies the form's text fields into plain fields on the edit
 * activity, then either uploads one local image or, if there is none, registers the company
 * directly. Wait dialog 100 is shown on each of the three paths.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

import cn.gov.renrerio.nc.util.ImageUtils;

/**
 * 确认提交
 */
final class SubmitConfirmedListener implements DialogInterface.OnClickListener {
	/** 包围类 */
	final SubmitConfirmListener outer;

	SubmitConfirmedListener(final SubmitConfirmListener outer) {
		this.outer = outer;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		// Snapshots each text field into a plain field, since registerCompany below reads these
		// values rather than the views.
		outer.activity.companyName = outer.activity.businessName.getText().toString();
		outer.activity.contactName = outer.activity.contact.getText().toString();
		outer.activity.addressText = outer.activity.address.getText().toString();
		outer.activity.phone = outer.activity.telephone.getText().toString();
		outer.activity.idCard = outer.activity.paperworkName.getText().toString();
		outer.activity.summaryText = outer.activity.summary.getText().toString();
		outer.activity.cpImgFront = outer.activity.cpImg;
		outer.activity.cpImgBack = outer.activity.proveBookUrl;
		if (outer.activity.paperworkPhoto == null && outer.activity.proveBookUrl.equals(""))
			outer.activity.cpImgBack = "";
		// Joins the six variety values, each followed by ';'. For example, "a", "b" and four empty
		// values give "a;b;;;;;", and a null value becomes "null".
		outer.activity.varieties = outer.activity.variety1Value + ";"
				+ outer.activity.variety2Value + ";" + outer.activity.variety3Value
				+ ";" + outer.activity.variety4Value + ";"
				+ outer.activity.variety5Value + ";" + outer.activity.variety6Value
				+ ";";
		// Only one image is uploaded per tap. The paperwork photo (1007.jpg, type "1") comes
		// before the business photo (1009.jpg, type "2"), and registration is reached here only
		// when neither bitmap is set.
		if (outer.activity.paperworkPhoto != null) {
			outer.activity.showDialog(100);
			String encodedImage = ImageUtils
					.readFileEncoded(U_EditActivity.cameraDir
							+ "/"
							+ 1007
									+ ".jpg");
			outer.activity.dataManager.uploadPic(encodedImage,String.valueOf(1));
		} else if (outer.activity.businessPhoto != null) {
			outer.activity.showDialog(100);
			String encodedImage = ImageUtils
					.readFileEncoded(U_EditActivity.cameraDir
							+ "/"
							+ 1009 + ".jpg");
			outer.activity.dataManager.uploadPic(encodedImage,String.valueOf(2));
		} else {
			outer.activity.showDialog(100);
			outer.activity.dataManager.registerCompany(outer.activity.companyName,
					outer.activity.cpImgFront, outer.activity.typeCode,
					outer.activity.industryCode, outer.activity.varieties,
					outer.activity.areaCode, outer.activity.landline, outer.activity.phone,
					outer.activity.postalCode, outer.activity.mail, outer.activity.web,
					outer.activity.im, outer.activity.fax, outer.activity.contactName,
					outer.activity.sex, outer.activity.addressText,
					outer.activity.proveMan, outer.activity.proveManSex,
					outer.activity.proveManId, outer.activity.ethnic,
					outer.activity.idCard, outer.activity.cpImgBack,
					outer.activity.cardTypeQy, outer.activity.qyCard,
					outer.activity.zmPerson, outer.activity.zmTel,
					outer.activity.summaryText);
		}
	}
}
