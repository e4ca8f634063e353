/*
 * Chooses where BottomCropStrategy gets the Matrix it fills. Below JELLY_BEAN_MR2 it uses a
 * separate Matrix kept by LegacyMatrixProvider. From that level up it uses the host's current
 * image matrix. The strategy reads the host and provider fields directly rather than through
 * methods.
 */
package com.torvilia.xretail.sdk.view.crop;

import android.graphics.Matrix;
import android.os.Build;

final class MatrixProviderSelector {

    final CropStrategy.CropHost host;
    final MatrixProvider provider;

    MatrixProviderSelector(CropStrategy.CropHost host) {
        this.host = host;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.provider = new MatrixProviderSelector.LegacyMatrixProvider(host);
        } else {
            this.provider = new MatrixProviderSelector.DefaultMatrixProvider(host);
        }
    }

    /**
     * 提供裁剪时使用的 Matrix
     */
    abstract static class MatrixProvider {
        final CropStrategy.CropHost host;

        MatrixProvider(CropStrategy.CropHost host) {
            this.host = host;
        }

        /**
         * Returns the matrix that the crop will overwrite; the strategy hands the same matrix back
         * to the host.
         */
        abstract Matrix getMatrix(int gravity);
    }

    static final class DefaultMatrixProvider extends MatrixProvider {
        DefaultMatrixProvider(CropStrategy.CropHost view) {
            super(view);
        }

        @Override
        final Matrix getMatrix(int gravity) {
            return this.host.getImageMatrix();
        }
    }

    static final class LegacyMatrixProvider extends MatrixProvider {
        private Matrix cachedMatrix;

        LegacyMatrixProvider(CropStrategy.CropHost view) {
            super(view);
        }

        @Override
        final Matrix getMatrix(int gravity) {
            // One Matrix is created on the first call with a gravity other than -1 and reused
            // afterwards. Until then, the host's own matrix is returned.
            if (gravity != -1 && this.cachedMatrix == null) {
                this.cachedMatrix = new Matrix();
            }

            return this.cachedMatrix != null ? this.cachedMatrix : this.host.getImageMatrix();
        }
    }
}
