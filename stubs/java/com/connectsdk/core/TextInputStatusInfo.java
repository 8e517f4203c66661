// Stands in for the Connect library's TextInputStatusInfo (the TV's keyboard state); callers use it only as a type.
package com.connectsdk.core;

public class TextInputStatusInfo {
}
