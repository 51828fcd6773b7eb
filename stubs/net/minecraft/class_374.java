// Stand-in for Minecraft's ToastManager: a toast is shown as its title and text.
package net.minecraft;

public class class_374 {
    public void method_1999(class_370 toast) {
        System.out.println("Toast: " + toast.title.getString() + " / " + toast.description.getString());
    }
}
