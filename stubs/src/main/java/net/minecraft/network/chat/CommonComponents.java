// Stand-in for the game's net.minecraft.network.chat.CommonComponents.
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component f_130661_ = Component.m_237115_("connect.failed");
}
