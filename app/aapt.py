"""Runs Debian's aapt (v1) over the app's res/ and every AAR's res/ (libs/target/aar-res.txt): writes R for the app's
package (coop.nisc.android.core) and for each library, the resource APK that Robolectric loads, and Robolectric's
test_config.properties. aapt links against the framework resources of API 34 (resources.arsc and AndroidManifest.xml
out of android-all 14, zipped stored), since Debian's own framework-res.apk is API 29."""
import os, re, subprocess, sys, zipfile

app, libs_target, android_all_14 = sys.argv[1:4]
root = os.path.dirname(app)
target = os.path.join(app, 'target')
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
framework = os.path.join(target, 'framework-res-34.apk')
if not os.path.exists(framework):
    with zipfile.ZipFile(android_all_14) as jar, zipfile.ZipFile(framework, 'w', zipfile.ZIP_STORED) as apk:
        for name in ('resources.arsc', 'AndroidManifest.xml'):
            apk.writestr(name, jar.read(name))

packages, res_dirs = [], []
for line in open(os.path.join(libs_target, 'aar-res.txt')):
    package, res = line.split()
    if res != '-':
        packages.append(package)
        res_dirs.append(res)

r_dir = os.path.join(target, 'generated-sources', 'r')
os.makedirs(r_dir, exist_ok=True)
apk = os.path.join(target, 'resources.apk')
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '--no-version-vectors',
           '-M', manifest, '-I', framework, '-S', os.path.join(root, 'src', 'main', 'res')]
for res in res_dirs:
    command += ['-S', res]
assets = os.path.join(root, 'src', 'main', 'assets')
if os.path.isdir(assets):
    command += ['-A', assets]
command += ['-J', r_dir, '-F', apk, '--custom-package', 'coop.nisc.android.core',
            '--extra-packages', ':'.join(packages)]
if subprocess.run(command).returncode:
    sys.exit('aapt failed')

# aapt v1 knows no navigation resource type: the navigation graphs are kept in res/xml (NavInflater reads them with
# getXml), and R.navigation names their ids.
r_java = os.path.join(r_dir, 'coop', 'nisc', 'android', 'core', 'R.java')
r_source = open(r_java).read()
graphs = [name[:-4] for name in os.listdir(os.path.join(root, 'src', 'main', 'res', 'xml')) if name.endswith('.xml')]
xml_ids = re.search(r'public static final class xml \{(.*?)\n    \}', r_source, re.S).group(1)
fields = [field for field in re.findall(r'public static int (\w+)=(0x[0-9a-f]+);', xml_ids) if field[0] in graphs]
navigation = '    public static final class navigation {\n' + \
    ''.join('        public static int %s=%s;\n' % field for field in fields) + '    }\n'
with open(r_java, 'w') as f:
    f.write(r_source.replace('    public static final class xml {', navigation + '    public static final class xml {', 1))

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=coop.nisc.android.core\n'
            % (manifest, apk))
