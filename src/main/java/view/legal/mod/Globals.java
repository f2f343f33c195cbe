/*
 * Plain public static strings that other classes read directly; nothing here computes a value. The
 * report tests suggest which group is used: the one_yes group when question 1 is Yes and the
 * one_no group when it is No, with the furthur and disclaimer texts closing every report on its
 * last page. The fields are not final, so the report gets whatever value they hold at the time it
 * is built.
 */
package view.legal.mod;

/**
 * The app's own texts: the home screen's introduction (HTML) and the paragraphs that create()
 * writes into the Memo of Directions for each answer.
 */
public class Globals {

	/**
	 * The HTML markup is rendered as styling on the home screen, so the visible text begins with
	 * the heading itself. The home-screen test checks that the text starts this way, so renaming
	 * the heading breaks that test.
	 */
	public static String text = "<b>Your Memo of Directions</b><br><br>"
			+ "A Memo of Directions (MoD) sits beside your will. It tells your trustees your wishes "
			+ "on matters the will leaves open. It is not a will and does not bind them.<br><br>"
			+ "Answer the eleven questions below, then we prepare a template MoD for you to "
			+ "complete, sign and keep with your will.";

	/**
	 * Used for a joint memo when question 1 is Yes; the Yes report test looks for one_yes_b1 in
	 * the body.
	 */
	public static String one_yes = "Memo of Directions of both of us";
	public static String one_yes_b1 = "We make this memo together, each about our own will.";
	public static String one_yes_b2 = "To our trustees";
	public static String one_yes2 = "Please read this memo with our wills and follow these "
			+ "directions as far as the law and our wills allow.";

	/**
	 * The single-person counterpart of the one_yes group, used when question 1 is No; the all-No
	 * report test looks for one_no2.
	 */
	public static String one_no1 = "Memo of Directions";
	public static String one_no2 = "I make this memo about my own will.";
	public static String one_no3 = "To my trustees";
	public static String one_no4 = "Please read this memo with my will and follow these "
			+ "directions as far as the law and my will allow.";

	public static String two_yes1 = "Comments about beneficiaries";
	/**
	 * Text in square brackets that starts with # marks a gap the user fills in by hand in the
	 * template.
	 */
	public static String two_yes2 = "[# name each beneficiary and set out your comments, "
			+ "including why you have left your estate as you have]";

	public static String three_yes1 = "[# list each item of jewellery or sentimental value, "
			+ "where it is kept and who is to receive it]";

	public static String four_yes1 = "[# list each collection, where it is kept, and whether it "
			+ "is to be kept together, given to someone or sold]";

	public static String five_yes1 = "Funeral and wake";
	/**
	 * Checklists break lines with \n rather than the <br> tags that text uses.
	 */
	public static String five_yes2 = "Checklist:\n- burial or cremation, and where\n"
			+ "- type of service, readings and music\n- who is to speak\n"
			+ "- where the wake is to be held\n- any prepaid funeral plan";

	public static String six_yes1 = "Organ donation";
	public static String six_yes2 = "I wish my organs to be donated. The donor register is at ";
	public static String six_yes3 = "Questions about donation can be sent to ";
	/**
	 * In the report these become the first two links: the first as a web link and the second as a
	 * mailto link. The report test checks them in exactly that order.
	 */
	public static String six_link1 = "http://www.donorregister.example";
	public static String six_link2 = "enquiries@donorregister.example";

	public static String seven_yes1 = "General notifications";
	public static String seven_yes2 = "Checklist:\n- family and friends\n- employer\n"
			+ "- banks and insurers\n- tax office and pension funds\n- clubs and associations";

	public static String eight_yes1 = "Digital notifications";
	public static String eight_yes2 = "Checklist:\n- email accounts\n- social media accounts\n"
			+ "- online banking and shopping\n- where passwords are kept";

	public static String nine_yes1 = "Directions about assets and future investment";
	public static String nine_yes2 = "Assets";
	public static String nine_yes3 = "Structures (eg companies, trusts, funds)";

	public static String ten_yes1 = "Key people to contact";

	public static String eleven_yes1 = "We will email you a Word version of this MoD.";

	/**
	 * The furthur and disclaimer groups open the report's last page; the report test checks that
	 * furthur appears nowhere before that page.
	 */
	public static String furthur = "Further information";
	public static String furthur1 = "For help with your will or this memo, contact us at "
			+ "solutions@samplefirm.example";
	public static String furthur2 = "More about our services: ";

	public static String disclaimer = "Disclaimer";
	public static String disclaimer1 = "This template is general information, not legal advice. "
			+ "Seek advice about your own circumstances before you rely on it.";
}
