/*
 * Wraps an integer format id, and two Formats are equal when their ids match; the string
 * constructor keeps the number before the first "/", so "22/abc" gives 22.
 */
package com.evrito.tomandjerrymovies.youtube;

public class Format {
  protected int mId;
  
  public Format(String pFormatString) {
    mId = Integer.parseInt(pFormatString.split("/")[0]);
  }
  
  public Format(int pId) {
    mId = pId;
  }
  
  public int getId() {
    return mId;
  }
  
  @Override
  public boolean equals(Object pObject) {
    return (pObject instanceof Format && ((Format) pObject).mId == mId);
  }
}
