/*
 * Adds button colour and shine settings to the layout config, and toString reports them after the
 * parent's fields. It stays abstract, so subclasses still supply initLayouts and applyConfig.
 */
package ads.abtest;

public abstract class AbTestButtonConfig extends AbTestAdConfig {
    private String   buttonColor;//按钮颜色
    private boolean  buttonShine; //按钮闪光

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }


    public void setButtonHeight(int h){
    }

    @Override
    public String toString() {
        return super.toString() + " ABTestUpdateBtnConfig{" +
                "buttonColor='" + buttonColor + '\'' +
                ", buttonShine=" + buttonShine +
                '}';
    }
}
