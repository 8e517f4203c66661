// Stands in for the Connect library's ServiceCommandError: why a command to the TV failed.
package com.connectsdk.service.command;

public class ServiceCommandError extends Exception {
    public ServiceCommandError(String message) {
        super(message);
    }
}
