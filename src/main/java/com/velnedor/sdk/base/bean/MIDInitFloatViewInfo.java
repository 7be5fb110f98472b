/*
 * Carries the floating toolbar's settings as raw text, plus a flag for whether the toolbar is
 * used. No value is parsed or checked here, and each setter stores its text as given.
 */
package com.velnedor.sdk.base.bean;

/**
 * The floating toolbar's buttons and placement, as floatingbar.cfg gives them.
 */
public class MIDInitFloatViewInfo {

    /**
     * One entry per toolbar button. Each starts empty, so an unset button reads as empty text,
     * never null.
     */
    private String userCenter = "";
    private String notice = "";
    private String switchAccount = "";
    private String logout = "";
    private String customer = "";
    private String forum = "";
    /**
     * The placement values (leftOrRight, margin, topSize, spacing, viewOrientation) are all kept
     * as text, so any number in them has to be parsed by whoever reads the getter.
     */
    private String leftOrRight = "";
    private String margin = "";
    private String topSize = "";
    private String spacing = "";
    private String viewOrientation = "";
    private String agreement = "";
    private String scan = "";
    /**
     * False until setUseFloatView(true) is called; the button texts are held either way.
     */
    private boolean useFloatView;

    public String getUserCenter() {
        return userCenter;
    }

    /**
     * A null passed to any setter here replaces the empty default, so after that the getter can
     * return null.
     */
    public void setUserCenter(String userCenter) {
        this.userCenter = userCenter;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getSwitchAccount() {
        return switchAccount;
    }

    public void setSwitchAccount(String switchAccount) {
        this.switchAccount = switchAccount;
    }

    public String getLogout() {
        return logout;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getForum() {
        return forum;
    }

    public void setForum(String forum) {
        this.forum = forum;
    }

    public String getLeftOrRight() {
        return leftOrRight;
    }

    public void setLeftOrRight(String leftOrRight) {
        this.leftOrRight = leftOrRight;
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getTopSize() {
        return topSize;
    }

    public void setTopSize(String topSize) {
        this.topSize = topSize;
    }

    public String getSpacing() {
        return spacing;
    }

    public void setSpacing(String spacing) {
        this.spacing = spacing;
    }

    public String getViewOrientation() {
        return viewOrientation;
    }

    public void setViewOrientation(String viewOrientation) {
        this.viewOrientation = viewOrientation;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getScan() {
        return scan;
    }

    public void setScan(String scan) {
        this.scan = scan;
    }

    public boolean isUseFloatView() {
        return useFloatView;
    }

    public void setUseFloatView(boolean useFloatView) {
        this.useFloatView = useFloatView;
    }

    @Override
    public String toString() {
        // Lists every field for logging; an empty setting shows as nothing after its equals sign.
        return "MIDInitFloatViewInfo{userCenter=" + userCenter + ", notice=" + notice + ", switchAccount=" + switchAccount + ", logout=" + logout + ", customer=" + customer + ", forum=" + forum + ", leftOrRight=" + leftOrRight + ", margin=" + margin + ", topSize=" + topSize + ", spacing=" + spacing + ", viewOrientation=" + viewOrientation + ", agreement=" + agreement + ", scan=" + scan + ", useFloatView=" + useFloatView + "}";
    }
}
