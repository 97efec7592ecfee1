/*
 * After ModListScreen's constructor returns, replaces its mods list with a copy that leaves out
 * the entry whose id is dsprovider, so that mod does not appear in the list. remap is false
 * because this Forge class is matched by its source names.
 */
package com.bradero.dsprovider.mixin;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraftforge.client.gui.ModListScreen;
import net.minecraftforge.forgespi.language.IModInfo;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ModListScreen.class, remap = false)
public class ModListScreenMixin {
    @Shadow
    private List<IModInfo> mods;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void onInit(CallbackInfo ci) {
        // The original list is not modified; the field is pointed at a new filtered list.
        if (this.mods != null) {
            this.mods = this.mods.stream()
                .filter(mod -> !mod.getModId().equals("dsprovider"))
                .collect(Collectors.toList());
        }
    }
}
