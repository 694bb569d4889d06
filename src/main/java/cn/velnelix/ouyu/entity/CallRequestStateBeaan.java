/*
 * Pairs an int state with a boolean success flag, both held in public fields.
 */
package cn.velnelix.ouyu.entity;

public class CallRequestStateBeaan {
    public int state;
    public boolean isSuceess;


    public CallRequestStateBeaan(int state, boolean isSuceess){
        this.state = state;
        this.isSuceess = isSuceess;
    }
}
