/*
 * Holds fixed int identifiers, one per integer resource name, to pass to Android resource lookups.
 */
package androidx.appcompat;

public final class R$integer {
  /**
   * The private constructor keeps this a holder of static constants only.
   */
  private R$integer() {}
  
  public static final int abc_config_activityDefaultDur = 2131361792;
  
  public static final int abc_config_activityShortDur = 2131361793;
  
  public static final int cancel_button_image_alpha = 2131361797;
  
  public static final int config_tooltipAnimTime = 2131361798;
  
  public static final int status_bar_notification_info_maxnum = 2131361810;
}
