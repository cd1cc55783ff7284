// Adapter that hands the app's image loader calls on to Universal Image Loader 1.9.5: MD5 disk file names.
package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class an extends Md5FileNameGenerator {
}
