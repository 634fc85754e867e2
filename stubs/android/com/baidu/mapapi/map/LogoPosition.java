// Stand-in for the Baidu Map SDK's LogoPosition (the plain map draws no logo).
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionleftBottom
}
