/*
 * Contract for filter entries that expose a display name and a code.
 */
package com.bradaza.homeworkhelper.entity;

public interface IFilter {

    String getFilterName();
    
    String getFilterCode();
}
