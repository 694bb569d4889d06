/*
 * Pairs a drawable resource id with its text; empty text marks the delete key.
 */
package cn.velnelix.ouyu.view.msg.emotion;

public class Emotion {
	
	public int resId;
	public String content;

	public Emotion(int resId, String content) {
		this.resId = resId;
		this.content = content;
	}

}
