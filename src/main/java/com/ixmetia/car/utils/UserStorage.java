package com.ixmetia.car.utils;

/**
 * Name the login screen uses for the user store; UserStorage.saveUser is UserUtils.saveUser.
 */
public class UserStorage extends UserUtils {
}
