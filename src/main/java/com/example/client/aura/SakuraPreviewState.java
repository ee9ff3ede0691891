/*
 * Lets an implementing object hold and return one sakura and one gargoyle preview frame.
 */
package com.example.client.aura;

public interface SakuraPreviewState {
    SakuraAuraPreview.Frame kiem$getSakuraPreview();
    void kiem$setSakuraPreview(SakuraAuraPreview.Frame preview);

    VoidGargoylePreview.Frame kiem$getGargoylePreview();
    void kiem$setGargoylePreview(VoidGargoylePreview.Frame preview);
}
