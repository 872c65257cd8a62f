/*
 * Empty controller base class with no fields or methods.
 */
package com.jalnoren.qyl.base.mvp;

public class BaseController {
}
