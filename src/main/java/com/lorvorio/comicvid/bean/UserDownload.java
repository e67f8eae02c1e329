/*
 * An empty serializable type with no fields or methods.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;

public class UserDownload implements Serializable {
}
