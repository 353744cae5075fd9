package com.example.zhagnkongISport.util;

/**
 * Holds nothing yet: PersonalCenterFragment only declares a field of this type.
 */
public class PersonCenterMessage {
}
